// Stand-in for Minecraft's InteractionResult: the three results this mod returns.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS
}
