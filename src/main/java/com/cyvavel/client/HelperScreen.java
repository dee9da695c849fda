/*
 * Shows the ids from an OpenHelperPayload as pages of six release buttons, each sending a
 * ReleasePayload for its id, plus a button that sends the ALL sentinel. Paging changes the page
 * field and rebuilds the widgets, so init lays out only the current slice. The lists never change,
 * so updated data arrives only as a new screen.
 */
package com.cyvavel.client;

import com.cyvavel.net.ReleasePayload;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HelperScreen extends Screen {
    private static final int PER_PAGE = 6;
    private final List<UUID> ids;
    private final List<String> names;
    private int page = 0;

    public HelperScreen(List<UUID> ids, List<String> names) {
        super(Component.translatable("gui.cyvavel.helper_title"));
        // ids and names are parallel lists: names.get(i) labels ids.get(i), so names must be at
        // least as long as ids.
        this.ids = ids;
        this.names = names;
    }

    @Override
    protected void init() {
        int w = 200;
        int x = (this.width - w) / 2;
        int y = this.height / 2 - 70;
        int start = page * PER_PAGE;
        // With 13 ids, page 2 gives start 12 and end 13, so one row is shown.
        int end = Math.min(ids.size(), start + PER_PAGE);

        for (int i = start; i < end; i++) {
            UUID id = ids.get(i);
            this.addRenderableWidget(Button.builder(
                    Component.translatable("gui.cyvavel.rescue", names.get(i)),
                    b -> ClientPlayNetworking.send(new ReleasePayload(id))
            ).bounds(x, y + (i - start) * 24, w, 20).build());
        }

        // Navigation sits below room for a full page of 6 rows at 24 pixels each, so it stays put
        // on short pages.
        int navY = y + (PER_PAGE * 24) + 4;
        this.addRenderableWidget(Button.builder(Component.literal("<"), b -> {
            page = Math.max(0, page - 1);
            this.rebuildWidgets();
        }).bounds(x, navY, 40, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.cyvavel.close"), b -> this.onClose())
                .bounds(x + 50, navY, 100, 20).build());

        if (!ids.isEmpty()) {
            this.addRenderableWidget(Button.builder(Component.translatable("gui.cyvavel.rescue_all"),
                    b -> ClientPlayNetworking.send(new ReleasePayload(ReleasePayload.ALL)))
                    .bounds(x, navY + 24, w, 20).build());
        }

        this.addRenderableWidget(Button.builder(Component.literal(">"), b -> {
            // Advances only if the next page has an entry: with 13 ids, page 1 moves to 2 since 12
            // < 13, but page 2 stays.
            if ((page + 1) * PER_PAGE < ids.size()) page++;
            this.rebuildWidgets();
        }).bounds(x + w - 40, navY, 40, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.centeredText(this.font, this.title, this.width / 2, this.height / 2 - 95, 0xFFFFFF);
        if (ids.isEmpty()) {
            g.centeredText(this.font, Component.translatable("gui.cyvavel.none"),
                    this.width / 2, this.height / 2 - 40, 0xAAAAAA);
        }
    }
}
