// Stand-in for Minecraft's ChatFormatting, written from this mod's calls.
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
