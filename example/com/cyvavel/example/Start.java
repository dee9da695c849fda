/*
 * Drives one scripted session of the mod and prints each result: a capture, a slot release, a
 * player capture and a rescue. main runs the steps in order, and each step relies on the state the
 * one before left. The one-slot picker is emptied by its release before it captures Bob, and Bob
 * stays held until the helper rescues him. The helpers keep each scene short: join and spawn put
 * players and named pigs into the overworld, give fills Alice's main hand, clickTop builds a click
 * on a block's top face, press clicks a button by its label and show prints the open screen.
 */
package com.cyvavel.example;

import com.cyvavel.CyvaVelMod;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.util.Comparator;
import java.util.UUID;

import net.fabricmc.loader.ModLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The start: does the host's part on the stand-in under stubs/ (loads the mod, runs a server on a
 * world folder with a client for Alice) and plays one pass through the mod's jobs, printing what
 * the players see.
 */
public class Start {
    /**
     * The hand used for every action and for give.
     */
    public static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    public static void main(String[] args) throws Exception {
        // Must run before anything else so the mod's items exist and the tab lists them on the
        // next line.
        ModLoader.launch();
        System.out.print("Tools & Utilities tab:");
        CreativeModeTabs.TOOLS_AND_UTILITIES.getDisplayItems().forEach(s -> System.out.print(" [" + s.getItem().getName().getString() + "]"));
        // A new empty folder each run, so no held players saved by an earlier run come back;
        // saveEverything at the end writes into it.
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("world"));
        ServerPlayer alice = join(server, "Alice"), bob = join(server, "Bob");
        // Alice is the player the client plays as, so payloads she sends reach the server as hers
        // and only her screens open.
        Minecraft.getInstance().player = alice;

        System.out.println("\n\n== Alice captures a pig with the mob picker, then releases it on a block");
        LivingEntity pig = spawn(server, "Porky", 3, 64, 0);
        ItemStack picker = give(alice, CyvaVelMod.MOB_PICKER);
        // The dragon is created but never added to the world; the refusal is the first message
        // Alice receives, hence get(0).
        alice.interactOn(EntityType.ENDER_DRAGON.create(server.overworld()), HAND);
        System.out.println("Alice tries an ender dragon; her action bar: " + alice.messages.get(0).getString());
        alice.interactOn(pig, HAND);
        describe(picker);
        // A capture takes the pig out of the world, so this counts what is left after it.
        System.out.println("Mobs in the world: " + server.overworld().getEntities().size());
        // The mob comes out beside the clicked face: the top of (4, 63, 2) puts it at 4.5, 64,
        // 2.5.
        alice.useItemOn(HAND, clickTop(4, 63, 2));
        // Index 0 because the released pig is the only entity left.
        System.out.println("Released: " + where(server.overworld().getEntities().get(0)));
        describe(picker);

        System.out.println("\n== Alice fills the 3-slot picker and picks a slot to release");
        ItemStack picker3 = give(alice, CyvaVelMod.MOB_PICKER_3);
        for (String name : new String[] {"Porky", "Babe"}) {
            alice.interactOn(spawn(server, name, 1, 64, 1), HAND);
            // Ten ticks get past the capture cooldown; without them the second pig would be
            // refused and stay in the world.
            for (int i = 0; i < 10; i++) server.tickServer();
        }
        describe(picker3);
        // A picker with several slots opens a slot menu here instead of releasing at once.
        alice.useItemOn(HAND, clickTop(2, 63, 2));
        // Babe went into slot 2 as the first empty slot after Porky.
        press(show(), "Slot 2: Babe");
        // Index 1 because the pig released in the first scene is still first in the entity list.
        System.out.println("Released: " + where(server.overworld().getEntities().get(1)));
        describe(picker3);

        System.out.println("\n== Alice captures Bob with the mob picker");
        // The one-slot picker is empty again after its release, so it can take Bob.
        alice.setItemInHand(HAND, picker);
        // A captured player is not removed but held: moved to 1000, 9999, 1000 without gravity and
        // told so.
        alice.interactOn(bob, HAND);
        System.out.println("Bob's action bar: " + bob.messages.get(0).getString() + "; Bob is at " + where(bob));
        // A held player's actions are refused, so the attack fails and Alice keeps her health.
        System.out.println("Bob tries to hit Alice: " + bob.attack(alice) + ", Alice's health " + alice.getHealth());
        describe(picker);

        System.out.println("\n== Alice rescues Bob with the player helper");
        give(alice, CyvaVelMod.PLAYER_HELPER);
        // Using the helper opens a screen listing the held players.
        alice.useItem(HAND);
        press(show(), "Rescue Bob");
        // Printed again to show that Bob has left the list.
        show();
        // Bob's second message, after the one telling him he was captured.
        System.out.println("Bob's action bar: " + bob.messages.get(1).getString() + "; Bob is at " + where(bob));
        server.saveEverything();
    }

    public static ServerPlayer join(MinecraftServer server, String name) {
        // The UUID is derived from the name's bytes, so the same name gives the same UUID on every
        // run.
        ServerPlayer player = new ServerPlayer(server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.setPos(0, 64, 0);
        return server.getPlayerList().placeNewPlayer(player);
    }

    public static LivingEntity spawn(MinecraftServer server, String name, double x, double y, double z) {
        LivingEntity pig = EntityType.PIG.create(server.overworld());
        pig.setCustomName(Component.literal(name));
        pig.setPos(x, y, z);
        server.overworld().addFreshEntity(pig);
        return pig;
    }

    public static ItemStack give(ServerPlayer player, Item item) {
        player.setItemInHand(HAND, new ItemStack(item));
        return player.getItemInHand(HAND);
    }

    public static BlockHitResult clickTop(int x, int y, int z) {
        // The hit point is the centre of the top face: (4, 63, 2) gives 4.5, 64, 2.5 on face UP.
        return new BlockHitResult(new Vec3(x + 0.5, y + 1, z + 0.5), Direction.UP, new BlockPos(x, y, z));
    }

    /** Clicks the button of the open screen whose label reads label. */
    public static void press(Screen screen, String label) {
        System.out.println("Alice clicks [" + label + "]");
        // Takes the first button with that exact label; orElseThrow throws NoSuchElementException
        // when none matches, so a changed label stops the run.
        screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().mouseClicked();
    }

    /** Draws the open screen and prints its texts top to bottom; disabled buttons in parentheses. */
    public static Screen show() {
        Screen screen = Minecraft.getInstance().gui.getScreen();
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        // Collects the screen's texts with their position and colour into g.
        screen.extractRenderState(g, 0, 0, 0);
        System.out.println("Alice's screen:");
        // Sorting by y puts the lines top to bottom; the sort is stable, so texts on one row keep
        // their drawing order.
        g.texts.stream().sorted(Comparator.comparingInt(GuiGraphicsExtractor.Text::y))
                .forEach(t -> System.out.println(t.color() == 0xA0A0A0 ? "  (" + t.text() + ")" : "  " + t.text()));
        return screen;
    }

    private static void describe(ItemStack stack) {
        // The picker glints while it holds a capture and stops once emptied, so the suffix shows
        // whether it still carries something.
        System.out.println("Tooltip: " + stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).stream().map(Component::getString).toList()
                + (stack.hasFoil() ? " (glint)" : ""));
    }

    private static String where(Entity e) {
        return e.getName().getString() + " " + e.level().dimension() + " " + e.getX() + ", " + e.getY() + ", " + e.getZ();
    }
}
