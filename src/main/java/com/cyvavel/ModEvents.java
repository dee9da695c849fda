/*
 * Registers the server-side hooks that enforce captures. Using an entity while holding a capture
 * item calls CyvaVelItem.capture, and any interaction or damage involving a held player is
 * cancelled. At the end of each server tick, every online held player is kept in the overworld at
 * the holding point with gravity off and motion zeroed. All checks go through isHeld, which
 * queries HeldPlayers for the player's server.
 */
package com.cyvavel;

import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.Vec3;

/**
 * Verrouillage d'un joueur capturé (annule interactions, dégâts...) et maintien
 * dans la zone isolée chaque tick serveur.
 */
public class ModEvents {

    public static void register() {
        // Capture d'une entité avec un mob picker
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            // Checked before the item test, so a held player cannot use any entity at all.
            if (isHeld(player)) return InteractionResult.FAIL; // captif
            if (!(player.getItemInHand(hand).getItem() instanceof CyvaVelItem)) return InteractionResult.PASS;
            // The client only reports success; the capture runs on the server.
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            if (player instanceof ServerPlayer sp) {
                CyvaVelItem.capture(sp, entity, player.getItemInHand(hand));
            }
            // Success is returned even when capture refuses the target, which stops further
            // handling of the entity use.
            return InteractionResult.SUCCESS;
        });

        // Captifs : bloquer tout (clic droit sur bloc/objet, attaque, dégâts)
        UseBlockCallback.EVENT.register((player, w, h, hit) ->
                isHeld(player) ? InteractionResult.FAIL : InteractionResult.PASS);
        UseItemCallback.EVENT.register((player, w, hand) ->
                isHeld(player) ? InteractionResult.FAIL : InteractionResult.PASS);
        AttackBlockCallback.EVENT.register((player, w, hand, p, d) ->
                isHeld(player) ? InteractionResult.FAIL : InteractionResult.PASS);
        AttackEntityCallback.EVENT.register((player, w, hand, e, hit) ->
                isHeld(player) ? InteractionResult.FAIL : InteractionResult.PASS);
        // Returning false blocks damage to held players only.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> !isHeld(entity));

        // Maintien du captif dans la zone isolée
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
                // Only online players are visited, so a held player who is offline is handled once
                // they are back in the player list.
                if (!HeldPlayers.get(server).isHeld(sp.getUUID())) continue;
                sp.setNoGravity(true);
                // A player in another dimension, or more than one block away (squared distance
                // above 1), is teleported back.
                if (sp.level() != server.overworld() || sp.distanceToSqr(HeldPlayers.HX, HeldPlayers.HY, HeldPlayers.HZ) > 1) {
                    sp.teleportTo(server.overworld(), HeldPlayers.HX, HeldPlayers.HY, HeldPlayers.HZ, Set.of(), sp.getYRot(), sp.getXRot(), false);
                }
                // Motion is zeroed every tick so the player does not drift within that one-block
                // margin.
                sp.setDeltaMovement(Vec3.ZERO);
                sp.resetFallDistance();
            }
        });
    }

    /**
     * Accepts any object; non-players and client-side players always give false.
     */
    private static boolean isHeld(Object entity) {
        return entity instanceof ServerPlayer sp && HeldPlayers.get(sp.level().getServer()).isHeld(sp.getUUID());
    }
}
