/*
 * Listens for two server packets that open client screens. Each receiver decodes its payload right
 * away and then uses client.execute to run the matching ClientHooks method on the client thread,
 * so the deferred task holds only the decoded payload and not the buffer.
 */
package com.cyvavel;

import com.cyvavel.client.ClientHooks;
import com.cyvavel.net.ModNetwork;
import com.cyvavel.net.OpenHelperPayload;
import com.cyvavel.net.OpenSlotsPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class CyvaVelClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ModNetwork.OPEN_HELPER, (client, handler, buf, sender) -> {
            // The buffer is read in the receiver itself; only the decoded payload is captured by
            // the task below.
            OpenHelperPayload p = OpenHelperPayload.decode(buf);
            client.execute(() -> ClientHooks.openHelper(p));
        });
        ClientPlayNetworking.registerGlobalReceiver(ModNetwork.OPEN_SLOTS, (client, handler, buf, sender) -> {
            OpenSlotsPayload p = OpenSlotsPayload.decode(buf);
            client.execute(() -> ClientHooks.openSlots(p));
        });
    }
}
