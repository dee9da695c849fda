// Stand-in for Minecraft's ServerPlayer: cooldowns, action-bar messages, teleport, and the player's
// clicks as the game handles them, asking Fabric's callbacks before the item's own use.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ServerPlayer extends Player {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** What reached this player's action bar, oldest first. */
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public ServerLevel level() { return (ServerLevel) level; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * Records the message whatever overlay says; Minecraft shows overlay text on the action bar
     * and the rest in chat.
     */
    public void sendSystemMessage(Component message, boolean overlay) { messages.add(message); }
    public void tick() { cooldowns.tick(); }

    /** Relative flags are not modelled: the mod passes none. */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean setCamera) {
        this.level = level;
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        return true;
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return UseEntityCallback.EVENT.invoker().interact(this, level, hand, entity, new EntityHitResult(entity));
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        InteractionResult r = UseBlockCallback.EVENT.invoker().interact(this, level, hand, hit);
        if (r != InteractionResult.PASS || getItemInHand(hand).isEmpty()) return r;
        // Goes straight to the item, while Minecraft first lets the clicked block handle the use.
        return getItemInHand(hand).getItem().useOn(new UseOnContext(this, hand, hit));
    }

    public InteractionResult useItem(InteractionHand hand) {
        InteractionResult r = UseItemCallback.EVENT.invoker().interact(this, level, hand);
        // Cooldowns are not checked here; Minecraft passes without using an item that is cooling
        // down.
        if (r != InteractionResult.PASS || getItemInHand(hand).isEmpty()) return r;
        return getItemInHand(hand).getItem().use(level, this, hand);
    }

    /** A living target takes 1 damage unless a callback stops the attack. */
    public InteractionResult attack(Entity target) {
        InteractionResult r = AttackEntityCallback.EVENT.invoker().interact(this, level, InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
        if (r == InteractionResult.PASS && target instanceof LivingEntity living) living.hurt(new DamageSource("player"), 1);
        return r;
    }

    public InteractionResult attackBlock(BlockPos pos, Direction face) {
        return AttackBlockCallback.EVENT.invoker().interact(this, level, InteractionHand.MAIN_HAND, pos, face);
    }
}
