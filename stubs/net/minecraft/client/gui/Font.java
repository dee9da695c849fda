// Stand-in for Minecraft's Font: only passed along; text is kept, not drawn.
package net.minecraft.client.gui;

public class Font {
}
