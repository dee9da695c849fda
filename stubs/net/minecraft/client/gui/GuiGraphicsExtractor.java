// Stand-in for Minecraft's GuiGraphicsExtractor: keeps each text a screen draws, with its place.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<Text> texts = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color));
    }

    public record Text(String text, int x, int y, int color) {
    }
}
