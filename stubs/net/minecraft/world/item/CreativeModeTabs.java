// Stand-in for Minecraft's CreativeModeTabs: the one tab this mod fills.
package net.minecraft.world.item;

public final class CreativeModeTabs {
    public static final CreativeModeTab TOOLS_AND_UTILITIES = new CreativeModeTab();
}
