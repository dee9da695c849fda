/*
 * Client entry point that registers the client-side payload receivers when the client mod
 * initializes.
 */
package com.cyvavel.client;

import com.cyvavel.net.ModNetwork;

import net.fabricmc.api.ClientModInitializer;

public class CyvaVelClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ModNetwork.initClient();
    }
}
