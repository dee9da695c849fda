/*
 * Opens the helper and slot screens on the client from received payloads, passing each payload's
 * lists and position straight into a new screen.
 */
package com.cyvavel.client;

import com.cyvavel.net.OpenHelperPayload;
import com.cyvavel.net.OpenSlotsPayload;

import net.minecraft.client.Minecraft;

public class ClientHooks {
    public static void openHelper(OpenHelperPayload p) {
        Minecraft.getInstance().gui.setScreen(new HelperScreen(p.ids(), p.names()));
    }

    public static void openSlots(OpenSlotsPayload p) {
        Minecraft.getInstance().gui.setScreen(new SlotScreen(p.names(), p.pos()));
    }
}
