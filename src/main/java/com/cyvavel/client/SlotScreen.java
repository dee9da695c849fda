/*
 * Lists the slots named in an OpenSlotsPayload as buttons; pressing a filled slot sends a
 * ReleaseSlotPayload with its zero-based index and the stored block position, then closes the
 * screen.
 */
package com.cyvavel.client;

import com.cyvavel.net.ReleaseSlotPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class SlotScreen extends Screen {
    private final List<String> names;
    private final BlockPos pos;

    public SlotScreen(List<String> names, BlockPos pos) {
        super(Component.translatable("gui.cyvavel.slot_title"));
        this.names = names;
        this.pos = pos;
    }

    @Override
    protected void init() {
        int w = 200;
        int x = (this.width - w) / 2;
        int y = this.height / 2 - 40;
        for (int i = 0; i < names.size(); i++) {
            // Copies i into a per-iteration variable so the click handler captures a fixed slot;
            // labels show i + 1 but the payload carries the zero-based slot.
            int slot = i;
            String n = names.get(i);
            Button b = Button.builder(
                    Component.translatable("gui.cyvavel.slot_button", i + 1,
                            n.isEmpty() ? Component.translatable("gui.cyvavel.empty") : Component.literal(n)),
                    btn -> { ClientPlayNetworking.send(new ReleaseSlotPayload(slot, pos)); this.onClose(); }
            ).bounds(x, y + i * 24, w, 20).build();
            // An empty name marks an empty slot, whose button is shown but disabled.
            b.active = !n.isEmpty();
            this.addRenderableWidget(b);
        }
        // The close button sits 6 pixels below the last row: with 3 slots, rows start at y, y + 24
        // and y + 48, and it lands at y + 78.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.cyvavel.close"), b -> this.onClose())
                .bounds(x + 50, y + names.size() * 24 + 6, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.centeredText(this.font, this.title, this.width / 2, this.height / 2 - 62, 0xFFFFFF);
    }
}
