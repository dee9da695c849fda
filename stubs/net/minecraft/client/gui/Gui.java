// Stand-in for Minecraft's Gui: holds the open screen, laid out on a 320x240 window.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private Screen screen;

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(320, 240);
    }

    public Screen getScreen() {
        return screen;
    }
}
