/*
 * Implements a capture item that stores up to three captured mobs or players in the stack's custom
 * data, with one compound per slot under keys S0, S1 and S2. Every slot access goes through
 * readRoot and writeRoot. readRoot copies the stored tag and moves the older single-slot root
 * layout into S0. writeRoot drops the component once no slot key remains. A server-side capture
 * either serializes and discards a mob or registers a player with HeldPlayers, and a release
 * reloads the mob or asks HeldPlayers to teleport the player back. clean runs first to drop player
 * slots that HeldPlayers no longer holds.
 */
package com.cyvavel;

import com.cyvavel.net.OpenSlotsPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueOutput;

/**
 * Aspirateur à mobs / joueurs — jusqu'à {@link #MAX_SLOTS} slots.
 *
 * <p>Capacité 1 (mob_picker) : clic droit = capture, clic droit sur le sol = libère.
 * <p>Capacité 2-3 (variantes) : clic droit sur un mob = capture dans le 1er slot vide ;
 * clic droit sur le sol = ouvre un menu pour choisir le slot à déposer.
 */
public class CyvaVelItem extends Item {

    /**
     * Upper bound for capacity and the number of slot keys that writeRoot, hasContent, firstFilled
     * and clean scan, whatever the item's own capacity is.
     */
    public static final int MAX_SLOTS = 3;

    /**
     * Number of slots this item uses, clamped to 1..MAX_SLOTS; a value of 1 makes useOn release
     * directly instead of sending the slot menu.
     */
    private final int capacity;

    public CyvaVelItem(Properties p, int capacity) {
        super(p);
        // Clamp examples: 0 becomes 1, 5 becomes 3 and 2 stays 2.
        this.capacity = Math.max(1, Math.min(MAX_SLOTS, capacity));
    }

    public int getCapacity() {
        return capacity;
    }

    // ---- Accès bas niveau aux slots dans le CustomData ----

    private static String key(int i) {
        // Slot i is stored under "S" plus its index, so slot 0 is S0.
        return "S" + i;
    }

    private static UUID readUuid(CompoundTag tag, String key) {
        // UUIDs are stored as four-int arrays; a missing entry falls back to an empty int array
        // before conversion.
        return UUIDUtil.uuidFromIntArray(tag.getIntArray(key).orElse(new int[0]));
    }

    private static void putUuid(CompoundTag tag, String key, UUID id) {
        tag.putIntArray(key, UUIDUtil.uuidToIntArray(id));
    }

    /** Lit ou migre l'ancien format (Mob/Player/Name à la racine) vers le format S0. */
    private static CompoundTag readRoot(ItemStack s) {
        CustomData d = s.get(DataComponents.CUSTOM_DATA);
        // Works on a copy of the tag, so changes persist only when writeRoot sets the component
        // again.
        CompoundTag root = d == null ? new CompoundTag() : d.copyTag();
        // Migration de l'ancien format à 1 slot
        if ((root.contains("Mob") || root.contains("Player")) && !root.contains(key(0))) {
            // Runs only when old root keys exist and S0 is absent, so old keys left beside an
            // existing S0 are not moved; Name defaults to an empty string.
            CompoundTag slot = new CompoundTag();
            if (root.contains("Mob")) slot.put("Mob", root.getCompoundOrEmpty("Mob").copy());
            if (root.contains("Player")) putUuid(slot, "Player", readUuid(root, "Player"));
            slot.putString("Name", root.getStringOr("Name", ""));
            root.remove("Mob");
            root.remove("Player");
            root.remove("Name");
            root.put(key(0), slot);
        }
        // The migrated layout is returned but not stored; it is saved the next time a caller hands
        // this root to writeRoot.
        return root;
    }

    private static void writeRoot(ItemStack s, CompoundTag root) {
        // Only keys S0 to S2 count, so an item with no filled slot ends up with no custom data at
        // all.
        boolean empty = true;
        for (int i = 0; i < MAX_SLOTS; i++) {
            if (root.contains(key(i))) empty = false;
        }
        if (empty) s.remove(DataComponents.CUSTOM_DATA);
        else s.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }

    /**
     * Returns the slot compound, or null when the key is absent, and callers test for null to find
     * empty slots. Each call rereads and copies the root, so edits to the returned tag need
     * setSlot to reach the stack.
     */
    public static CompoundTag getSlot(ItemStack s, int i) {
        CompoundTag root = readRoot(s);
        return root.contains(key(i)) ? root.getCompoundOrEmpty(key(i)) : null;
    }

    /**
     * A null tag empties slot i and any other tag replaces it; writing the whole root back also
     * saves a pending old-format migration.
     */
    private static void setSlot(ItemStack s, int i, CompoundTag t) {
        CompoundTag root = readRoot(s);
        if (t == null) root.remove(key(i));
        else root.put(key(i), t);
        writeRoot(s, root);
    }

    public static boolean hasContent(ItemStack s) {
        CompoundTag root = readRoot(s);
        // Checks all MAX_SLOTS keys, not just this item's capacity.
        for (int i = 0; i < MAX_SLOTS; i++) if (root.contains(key(i))) return true;
        return false;
    }

    private static int firstEmpty(ItemStack s, int cap) {
        // Returns the lowest empty index below cap, or -1 when slots 0..cap-1 are all filled; with
        // cap 2 and only S0 filled it returns 1.
        for (int i = 0; i < cap; i++) if (getSlot(s, i) == null) return i;
        return -1;
    }

    private static int firstFilled(ItemStack s) {
        // Returns the lowest filled index among all MAX_SLOTS slots, or -1.
        for (int i = 0; i < MAX_SLOTS; i++) if (getSlot(s, i) != null) return i;
        return -1;
    }

    /** Vide les slots de joueurs qui ne sont plus retenus (ils sont « perdus »). */
    public static void clean(ItemStack s, MinecraftServer server) {
        CompoundTag root = readRoot(s);
        HeldPlayers held = HeldPlayers.get(server);
        boolean changed = false;
        for (int i = 0; i < MAX_SLOTS; i++) {
            if (root.contains(key(i))) {
                CompoundTag t = root.getCompoundOrEmpty(key(i));
                // Only player slots whose UUID is no longer held are removed; mob slots are never
                // touched here.
                if (t.contains("Player") && !held.isHeld(readUuid(t, "Player"))) {
                    root.remove(key(i));
                    changed = true;
                }
            }
        }
        // The root is written back only when a slot was removed.
        if (changed) writeRoot(s, root);
    }

    // ---- Capture ----

    /** Capture une cible (mob ou joueur) dans le premier slot vide. */
    public static void capture(ServerPlayer user, Entity target, ItemStack stack) {
        // Returns silently while the cooldown set by a successful capture is active.
        if (user.getCooldowns().isOnCooldown(stack)) return;
        // Stale player slots are cleared first so they count as empty in the search below.
        clean(stack, user.level().getServer());

        // Capacity comes from the stack's item, and a stack of another item type is treated as
        // single-slot.
        int cap = (stack.getItem() instanceof CyvaVelItem mp) ? mp.capacity : 1;
        int slot = firstEmpty(stack, cap);
        if (slot < 0) {
            user.sendSystemMessage(Component.translatable("msg.cyvavel.full"), true);
            return;
        }
        // Checked after the slot search, so a full item reports "full" even when the target is a
        // dragon.
        if (target instanceof EnderDragon) {
            user.sendSystemMessage(Component.translatable("msg.cyvavel.no_dragon"), true);
            return;
        }

        CompoundTag tag = new CompoundTag();
        if (target instanceof ServerPlayer tp) {
            // Returns without a message when users target themselves or a player that any item
            // already holds.
            if (tp == user || HeldPlayers.get(user.level().getServer()).isHeld(tp.getUUID())) return;
            putUuid(tag, "Player", tp.getUUID());
            tag.putString("Name", tp.getGameProfile().name());
            // hold registers and teleports the target; the slot only records the UUID and name.
            HeldPlayers.hold(tp);
        } else {
            if (target.isPassenger()) {
                user.sendSystemMessage(Component.translatable("msg.cyvavel.dismount"), true);
                return;
            }
            // The output carries the level's registries and discards any problems reported during
            // the save.
            TagValueOutput out = TagValueOutput.createWithContext(
                    ProblemReporter.DISCARDING, target.level().registryAccess());
            // When save returns false the mob stays in the world and the slot stays empty.
            if (!target.save(out)) {
                user.sendSystemMessage(Component.translatable("msg.cyvavel.cannot"), true);
                return;
            }
            tag.put("Mob", out.buildResult());
            tag.putString("Name", target.getName().getString());
            // The mob is removed only after its data is in tag, and the tag is stored in the slot
            // just below.
            target.discard();
        }
        setSlot(stack, slot, tag);
        // Cooldown of 10 ticks, applied only after a successful capture.
        user.getCooldowns().addCooldown(stack, 10);
    }

    /** Libère le contenu d'un slot à une position (mob ou joueur). */
    public static boolean releaseSlot(MinecraftServer server, ServerLevel level, ServerPlayer rescuer,
                                      ItemStack stack, int slot, double x, double y, double z) {
        // Returns false and leaves content in place when the slot is empty, the player is offline
        // or the mob fails to load; returns true only after placing the content and clearing the
        // slot.
        CompoundTag t = getSlot(stack, slot);
        if (t == null) return false;

        if (t.contains("Player")) {
            UUID id = readUuid(t, "Player");
            // A player who is no longer held is treated as lost, so the slot is emptied and the
            // release still reports failure.
            if (!HeldPlayers.get(server).isHeld(id)) {
                setSlot(stack, slot, null); // perdu
                return false;
            }
            // release fails for an offline player and notifies the rescuer; the slot keeps the
            // player so a later attempt can succeed.
            if (!HeldPlayers.release(server, id, level, x, y, z, rescuer)) return false;
        } else {
            if (!t.contains("Mob")) return false;
            Entity e = EntityType.loadEntityRecursive(
                    t.getCompoundOrEmpty("Mob"), level,
                    new EntitySpawnRequest(EntitySpawnReason.LOAD, true),
                    en -> {
                        en.setUUID(UUID.randomUUID()); // évite les doublons d'UUID
                        // useOn supplies the position, which is the centre of the block next to
                        // the clicked face.
                        en.setPos(x, y, z);
                        en.setYRot(en.getYRot());
                        en.setXRot(en.getXRot());
                        return en;
                    });
            if (e == null) return false;
            // The entity appears in the world only once it is added here.
            level.addFreshEntity(e);
        }
        setSlot(stack, slot, null);
        return true;
    }

    // ---- Interactions ----

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        ItemStack stack = ctx.getItemInHand();
        // Empty items pass so normal block use goes ahead.
        if (!hasContent(stack)) return InteractionResult.PASS;
        // The client just reports success, and all changes happen on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (!(ctx.getPlayer() instanceof ServerPlayer user)) return InteractionResult.PASS;
        MinecraftServer server = level.getServer();
        clean(stack, server);
        // Content is checked again because clean may have emptied every slot.
        if (!hasContent(stack)) return InteractionResult.PASS;

        // Clicking the top face of a block at y 64 gives a target at y 65.
        BlockPos p = ctx.getClickedPos().relative(ctx.getClickedFace());

        if (capacity <= 1) {
            // Capacité 1 : libère directement le slot unique
            int slot = firstFilled(stack);
            // Releases at the block's horizontal centre (x+0.5, z+0.5) and at its bottom y.
            boolean ok = slot >= 0 && releaseSlot(server, (ServerLevel) level, user, stack, slot,
                    p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
            return ok ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }

        // Multi-slots : menu pour choisir
        List<String> names = new ArrayList<>();
        // One entry per slot up to capacity, in slot order: an empty slot sends "", and a filled
        // slot with no name sends "?", so the menu can tell the two apart.
        for (int i = 0; i < capacity; i++) {
            CompoundTag t = getSlot(stack, i);
            if (t == null) names.add("");
            else {
                String n = t.getStringOr("Name", "");
                names.add(n.isEmpty() ? "?" : n);
            }
        }
        // Nothing is released here; the payload carries only the names and the target position.
        ServerPlayNetworking.send(user, new OpenSlotsPayload(names, p));
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint shows whenever any slot key is present.
        return hasContent(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // Lists slots 1..capacity from the stored data without calling clean, so a lost player can
        // still show up by name.
        for (int i = 0; i < capacity; i++) {
            CompoundTag t = getSlot(stack, i);
            Component name = t == null ? Component.translatable("tooltip.cyvavel.empty")
                    : Component.literal(t.getStringOr("Name", ""));
            tooltip.accept(Component.translatable("tooltip.cyvavel.slot", i + 1, name).withStyle(ChatFormatting.GRAY));
        }
    }
}
