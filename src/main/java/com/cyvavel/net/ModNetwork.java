/*
 * Registers the mod's four payload types and the handlers for them: the server side acts on
 * release requests, and the client side opens screens for the two open payloads. init registers
 * the types and the server receivers; initClient registers only client receivers and relies on
 * init's type registration.
 */
package com.cyvavel.net;

import com.cyvavel.HeldPlayers;
import com.cyvavel.CyvaVelItem;
import com.cyvavel.CyvaVelMod;
import com.cyvavel.client.ClientHooks;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.item.ItemStack;

public class ModNetwork {
    public static void init() {
        PayloadTypeRegistry.clientboundPlay().register(OpenHelperPayload.TYPE, OpenHelperPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(OpenSlotsPayload.TYPE, OpenSlotsPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ReleasePayload.TYPE, ReleasePayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ReleaseSlotPayload.TYPE, ReleaseSlotPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ReleasePayload.TYPE, (payload, context) -> {
            var sp = context.player();
            // Either hand holding the player helper item allows the request; otherwise it is
            // dropped silently.
            if (!sp.getMainHandItem().is(CyvaVelMod.PLAYER_HELPER)
                    && !sp.getOffhandItem().is(CyvaVelMod.PLAYER_HELPER)) return;
            // The ALL sentinel releases every id HeldPlayers holds, each at the sender's position;
            // any other id releases just that one.
            if (payload.id().equals(ReleasePayload.ALL)) {
                for (var id : HeldPlayers.get(context.server()).ids()) {
                    HeldPlayers.release(context.server(), id, sp.level(), sp.getX(), sp.getY(), sp.getZ(), sp);
                }
            } else {
                HeldPlayers.release(context.server(), payload.id(), sp.level(), sp.getX(), sp.getY(), sp.getZ(), sp);
            }
            HeldPlayers.sendGui(sp);
        });

        ServerPlayNetworking.registerGlobalReceiver(ReleaseSlotPayload.TYPE, (payload, context) -> {
            var sp = context.player();
            // A player who is currently held cannot release anyone from a slot.
            if (HeldPlayers.get(context.server()).isHeld(sp.getUUID())) return;
            // The main hand wins when both hands hold a CyvaVelItem.
            ItemStack stack = sp.getMainHandItem().getItem() instanceof CyvaVelItem
                    ? sp.getMainHandItem()
                    : (sp.getOffhandItem().getItem() instanceof CyvaVelItem ? sp.getOffhandItem() : ItemStack.EMPTY);
            if (stack.isEmpty() || payload.slot() < 0 || payload.slot() >= ((CyvaVelItem) stack.getItem()).getCapacity()) return;
            var p = payload.pos();
            // 144 is a squared distance, so the sender must be within 12 blocks of the block's
            // center at its base height.
            if (sp.distanceToSqr(p.getX() + 0.5, p.getY(), p.getZ() + 0.5) > 144) return;
            CyvaVelItem.releaseSlot(context.server(), sp.level(), sp, stack, payload.slot(),
                    p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
        });
    }

    public static void initClient() {
        // Handlers hop onto the client thread with execute before opening a screen.
        ClientPlayNetworking.registerGlobalReceiver(OpenHelperPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientHooks.openHelper(payload)));
        ClientPlayNetworking.registerGlobalReceiver(OpenSlotsPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientHooks.openSlots(payload)));
    }
}
