package com.cyvavel;

import net.fabricmc.api.ModInitializer;

/**
 * Point d'entrée Fabric commun.
 */
public class CyvaVelModInit implements ModInitializer {

    /**
     * All setup is delegated to CyvaVelMod.init().
     */
    @Override
    public void onInitialize() {
        CyvaVelMod.init();
    }
}
