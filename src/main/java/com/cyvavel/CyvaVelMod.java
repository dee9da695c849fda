/*
 * Registers the mod's four items in static fields: three capture items that differ only in slot
 * count, and a player helper item. Each item stacks to one and carries a resource key matching its
 * registry identifier. init sets up networking, adds the items to the tools creative tab and then
 * registers the game event handlers.
 */
package com.cyvavel;

import com.cyvavel.net.ModNetwork;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public class CyvaVelMod {

    /**
     * Namespace for item identifiers and for the saved-data key.
     */
    public static final String MODID = "cyvavel";

    // Aspirateur à mobs — 3 variantes (1 slot / 2 slots / 3 slots)
    public static final Item MOB_PICKER = Registry.register(
            BuiltInRegistries.ITEM,
            Identifier.fromNamespaceAndPath(MODID, "mob_picker"),
            new CyvaVelItem(new Item.Properties().stacksTo(1)
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "mob_picker"))), 1));
    /**
     * Same pattern as MOB_PICKER, with capacity 2.
     */
    public static final Item MOB_PICKER_2 = Registry.register(
            BuiltInRegistries.ITEM,
            Identifier.fromNamespaceAndPath(MODID, "mob_picker_2"),
            new CyvaVelItem(new Item.Properties().stacksTo(1)
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "mob_picker_2"))), 2));
    /**
     * Same pattern, with capacity 3.
     */
    public static final Item MOB_PICKER_3 = Registry.register(
            BuiltInRegistries.ITEM,
            Identifier.fromNamespaceAndPath(MODID, "mob_picker_3"),
            new CyvaVelItem(new Item.Properties().stacksTo(1)
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "mob_picker_3"))), 3));

    // Sélecteur de joueurs
    public static final Item PLAYER_HELPER = Registry.register(
            BuiltInRegistries.ITEM,
            Identifier.fromNamespaceAndPath(MODID, "player_helper"),
            new PlayerHelperItem(new Item.Properties().stacksTo(1)
                    .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MODID, "player_helper")))));

    /** Appelé par {@code CyvaVelModInit} à l'initialisation. */
    public static void init() {
        // Because the items are static fields, the call to init loads this class and registers
        // them before the tab and event hooks are wired.
        ModNetwork.init();
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(output -> {
                    // Items are added to the tab in this order.
                    output.accept(MOB_PICKER);
                    output.accept(MOB_PICKER_2);
                    output.accept(MOB_PICKER_3);
                    output.accept(PLAYER_HELPER);
                });
        // Event hooks are registered last, after networking and the tab entry.
        ModEvents.register();
    }
}
