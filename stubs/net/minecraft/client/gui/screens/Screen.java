// Stand-in for Minecraft's Screen: widgets built by init(); rendering draws each button's label (grey when inactive).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected int width, height;
    protected Font font;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = new Font();
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        children.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<Button> children() {
        return children;
    }

    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }

    /**
     * Draws only each button's label as centred text; Minecraft's screen renders the widgets
     * themselves.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        for (Button b : children) {
            g.centeredText(font, b.getMessage(), b.getX() + b.getWidth() / 2, b.getY() + 6, b.active ? 0xFFFFFF : 0xA0A0A0);
        }
    }
}
