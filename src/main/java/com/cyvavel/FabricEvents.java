/*
 * Wires server-side Fabric callbacks that freeze players marked as held and let the CyvaVelItem
 * capture the entities it is used on. Every callback goes through isHeld, which looks up the
 * HeldPlayers state for the player's server. The interaction callbacks give held players one fixed
 * result and all other players another. The damage gate refuses damage to held entities, and a
 * handler at the end of every server tick pins held players to the fixed HeldPlayers point.
 */
package com.cyvavel;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Registers all server-side interception events with Fabric. */
public final class FabricEvents {
    private FabricEvents() {}

    /**
     * Anything that is not a server player counts as never held. This covers client-side player
     * instances and, for the damage gate, all other entities.
     */
    private static boolean isHeld(Object player) {
        if (!(player instanceof class_3222 sp)) return false;
        return HeldPlayers.get(sp.field_13995).isHeld(sp.method_5667());
    }

    public static void register() {
        // Block all entity interaction while held; otherwise capture the entity with the mob picker.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            if (isHeld(player)) return class_1269.field_5814;
            class_1799 stack = player.method_5998(hand);
            // Clicks made with any other item get the same result that unheld players get from the
            // other callbacks.
            if (!(stack.method_7909() instanceof CyvaVelItem)) return class_1269.field_5811;
            // Capture only runs when the level flag is false and the player is a server player.
            // The other side still returns the same result, so both sides answer the click alike.
            if (!level.field_9236 && player instanceof class_3222 sp) {
                CyvaVelItem.capture(sp, entity, stack);
            }
            return class_1269.field_5812;
        });
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hit) ->
                isHeld(player) ? class_1269.field_5814 : class_1269.field_5811);
        AttackBlockCallback.EVENT.register((player, level, hand, pos, dir) ->
                isHeld(player) ? class_1269.field_5814 : class_1269.field_5811);
        UseBlockCallback.EVENT.register((player, level, hand, hit) ->
                isHeld(player) ? class_1269.field_5814 : class_1269.field_5811);
        UseItemCallback.EVENT.register((player, level, hand) ->
                isHeld(player) ? class_1269.field_5814 : class_1269.field_5811);
        // Held players take no damage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !isHeld(entity));
        // Park every held player at a fixed spot in the overworld.
        ServerTickEvents.END_SERVER_TICK.register(FabricEvents::tick);
    }

    private static void tick(MinecraftServer server) {
        HeldPlayers held = HeldPlayers.get(server);
        // Loops over a copy of the list, so a change to the player list during the loop cannot
        // affect the iteration.
        for (class_3222 sp : new java.util.ArrayList<>(server.method_3760().method_14571())) {
            if (!held.isHeld(sp.method_5667())) continue;
            sp.method_5875(true);
            // A held player is teleported only when outside server.method_30002() or when the
            // distance value exceeds 1.0. Small drift is left alone, which avoids a teleport on
            // every tick.
            if (sp.method_14220() != server.method_30002()
                    || sp.method_5649(HeldPlayers.HX, HeldPlayers.HY, HeldPlayers.HZ) > 1.0) {
                sp.method_14251(server.method_30002(), HeldPlayers.HX, HeldPlayers.HY, HeldPlayers.HZ,
                        sp.method_36454(), sp.method_36455());
            }
            // Motion is cleared every tick, even when no teleport happened, so a held player keeps
            // no movement.
            sp.method_18799(class_243.field_1353);
            sp.method_38785();
        }
    }
}
