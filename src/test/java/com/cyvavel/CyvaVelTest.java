/*
 * Checks the mod end to end by acting as players would and reading back what they would see. The
 * mod loads once for the class. Before each test a new server starts on a fresh temporary world
 * folder, with Alice joined as the client player and Bob as a second player, and any open screen
 * is closed. Tests act through player interactions, payloads sent as Alice and direct calls to
 * HeldPlayers. They then assert on the overworld's entity list, a player's latest message, tooltip
 * lines and the open screen's button labels. Captures made one after another need cool() between
 * them, since a capture within the cooldown is refused.
 */
package com.cyvavel;

import static com.cyvavel.example.Start.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyvavel.net.OpenHelperPayload;
import com.cyvavel.net.OpenSlotsPayload;
import com.cyvavel.net.ReleasePayload;
import com.cyvavel.net.ReleaseSlotPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.ModLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the stand-in loader starts it, on the stand-in server with a client for Alice. */
class CyvaVelTest {
    static final InteractionHand OFF = InteractionHand.OFF_HAND;
    static final InteractionResult FAIL = InteractionResult.FAIL;
    /**
     * JUnit gives each test its own empty folder; heldPlayersSurviveARestart reuses it within one
     * test by calling start() a second time.
     */
    @TempDir Path world;
    MinecraftServer server;
    ServerPlayer alice, bob;

    @BeforeAll
    static void load() throws Exception {
        // Registration goes into static registries shared by every test, and the payload registry
        // rejects a type registered twice, so this runs once.
        ModLoader.launch();
    }

    @BeforeEach
    void start() {
        server = new MinecraftServer(world);
        // Alice becomes the client's player, so payloads sent through ClientPlayNetworking are
        // hers and screens open for her.
        Minecraft.getInstance().player = alice = join(server, "Alice");
        bob = join(server, "Bob");
        // The client is shared across tests, so a screen left open by an earlier test would
        // otherwise feed labels().
        Minecraft.getInstance().gui.setScreen(null);
    }

    @Test
    void loadRegistersItemsTabAndPayloads() {
        List<Item> items = List.of(CyvaVelMod.MOB_PICKER, CyvaVelMod.MOB_PICKER_2, CyvaVelMod.MOB_PICKER_3, CyvaVelMod.PLAYER_HELPER);
        assertEquals(List.of("cyvavel:mob_picker", "cyvavel:mob_picker_2", "cyvavel:mob_picker_3", "cyvavel:player_helper"),
                items.stream().map(i -> BuiltInRegistries.ITEM.getKey(i).toString()).toList());
        // The tab must list exactly these four items in this order and nothing else.
        assertEquals(items, CreativeModeTabs.TOOLS_AND_UTILITIES.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertTrue(PayloadTypeRegistry.clientboundPlay().contains(OpenHelperPayload.TYPE) && PayloadTypeRegistry.clientboundPlay().contains(OpenSlotsPayload.TYPE)
                && PayloadTypeRegistry.serverboundPlay().contains(ReleasePayload.TYPE) && PayloadTypeRegistry.serverboundPlay().contains(ReleaseSlotPayload.TYPE));
    }

    @Test
    void captureTakesFirstEmptySlotAfterCooldown() {
        ItemStack picker = give(alice, CyvaVelMod.MOB_PICKER_3);
        LivingEntity a = spawn(server, "A", 1, 64, 0), b = spawn(server, "B", 1, 64, 0);
        alice.interactOn(a, HAND);
        // Comes within the cooldown after the first capture, so b is refused and stays in the
        // world.
        alice.interactOn(b, HAND);
        assertEquals(List.of(b), server.overworld().getEntities());
        cool();
        // After ten ticks b goes into slot 2, the first empty slot, leaving slot 3 empty while the
        // picker glints.
        alice.interactOn(b, HAND);
        assertEquals(List.of(), server.overworld().getEntities());
        assertEquals(List.of("Mob Picker (3 slots)", "Slot 1: A", "Slot 2: B", "Slot 3: empty", "glint"), tooltip(picker));
    }

    @Test
    void captureRefusals() {
        give(alice, CyvaVelMod.MOB_PICKER);
        LivingEntity rider = spawn(server, "Rider", 1, 64, 0), mount = spawn(server, "Mount", 1, 64, 0);
        rider.startRiding(mount);
        Entity bolt = EntityType.LIGHTNING_BOLT.create(server.overworld());
        // The bolt is not a living entity, which gives the generic refusal below.
        server.overworld().addFreshEntity(bolt);
        assertEquals("Dismount the mob first", refusal(rider));
        // The dragon is never added to the world, so it does not appear in the final list.
        assertEquals("The ender dragon cannot be captured", refusal(EntityType.ENDER_DRAGON.create(server.overworld())));
        assertEquals("This cannot be captured", refusal(bolt));
        // Fills the only slot; cool() follows so that the next refusal comes from the full picker
        // and not from the cooldown.
        alice.interactOn(spawn(server, "Pig", 1, 64, 0), HAND);
        cool();
        assertEquals("The picker is full", refusal(mount));
        // No refused target was taken out of the world.
        assertEquals(List.of(rider, mount, bolt), server.overworld().getEntities());
    }

    @Test
    void oneSlotPickerReleasesBesideClickedFace() {
        ItemStack picker = give(alice, CyvaVelMod.MOB_PICKER);
        // An empty picker does nothing on a block and passes the click on.
        assertEquals(InteractionResult.PASS, alice.useItemOn(HAND, clickTop(4, 63, 2)));
        LivingEntity pig = spawn(server, "Porky", 1, 64, 0);
        // A health below the default shows that health survives capture and release.
        pig.setHealth(7);
        alice.interactOn(pig, HAND);
        // The hit point is zero, yet the mob lands at 5.5, 63, 2.5: one block east of (4, 63, 2)
        // and centred, so the release uses the block and the face, not the hit point.
        alice.useItemOn(HAND, new BlockHitResult(Vec3.ZERO, Direction.EAST, new BlockPos(4, 63, 2)));
        LivingEntity back = (LivingEntity) server.overworld().getEntities().get(0);
        assertEquals(List.of("Porky", 5.5, 63.0, 2.5, 7f), List.of(back.getName().getString(), back.getX(), back.getY(), back.getZ(), back.getHealth()));
        // The released mob is a new entity with a new UUID, built from the saved data.
        assertNotEquals(pig.getUUID(), back.getUUID());
        assertFalse(picker.hasFoil());
    }

    @Test
    void slotMenuReleasesTheChosenSlot() {
        give(alice, CyvaVelMod.MOB_PICKER_2);
        alice.interactOn(spawn(server, "A", 1, 64, 0), HAND);
        alice.useItemOn(HAND, clickTop(2, 63, 2));
        assertEquals(List.of("Slot 1: A", "Slot 2: empty", "Close"), labels());
        // The button for the empty slot 2 ignores clicks and returns false.
        assertFalse(Minecraft.getInstance().gui.getScreen().children().get(1).mouseClicked());
        press(Minecraft.getInstance().gui.getScreen(), "Slot 1: A");
        // Choosing a slot closes the menu; the mob then stands at 2.5, 64, 2.5, on top of the
        // clicked block.
        assertNull(Minecraft.getInstance().gui.getScreen());
        Entity a = server.overworld().getEntities().get(0);
        assertEquals(List.of(2.5, 64.0, 2.5), List.of(a.getX(), a.getY(), a.getZ()));
    }

    @Test
    void releaseSlotPayloadIsCheckedOnTheServer() {
        ItemStack picker = give(alice, CyvaVelMod.MOB_PICKER_2);
        alice.interactOn(spawn(server, "A", 1, 64, 0), HAND);
        BlockPos near = new BlockPos(1, 64, 1);
        // Slot index 2 does not exist on a two-slot picker, whose indexes are 0 and 1.
        ClientPlayNetworking.send(new ReleaseSlotPayload(2, near));
        // Twelve blocks from Alice, where (1, 64, 1) is about 1.4 away.
        ClientPlayNetworking.send(new ReleaseSlotPayload(0, new BlockPos(12, 64, 0)));
        alice.setItemInHand(HAND, ItemStack.EMPTY);
        // With no picker held, the request is ignored.
        ClientPlayNetworking.send(new ReleaseSlotPayload(0, near));
        // The picker in the off hand is accepted, as the last send shows.
        alice.setItemInHand(OFF, picker);
        HeldPlayers.hold(alice);
        // Holding moves Alice to 1000, 9999, 1000; putting her back makes being held the only
        // reason for the next refusal, not her distance.
        alice.setPos(0, 64, 0);
        ClientPlayNetworking.send(new ReleaseSlotPayload(0, near));
        // Every request so far was refused, so the mob is still in the picker.
        assertEquals(List.of(), server.overworld().getEntities());
        HeldPlayers.release(server, alice.getUUID(), server.overworld(), 0, 64, 0, null);
        // Once Alice is released the same request goes through.
        ClientPlayNetworking.send(new ReleaseSlotPayload(0, near));
        assertEquals(1, server.overworld().getEntities().size());
    }

    @Test
    void oldOneSlotFormatReadsAsSlotZero() {
        // The old layout keeps a single mob under Mob with its name under Name, without slots; it
        // is read as slot index 0, shown as Slot 1.
        CompoundTag root = new CompoundTag(), mob = new CompoundTag();
        mob.putString("id", "minecraft:pig");
        mob.putString("CustomName", "Old");
        root.put("Mob", mob);
        root.putString("Name", "Old");
        ItemStack picker = give(alice, CyvaVelMod.MOB_PICKER);
        picker.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
        assertEquals("Slot 1: Old", tooltip(picker).get(1));
        alice.useItemOn(HAND, clickTop(0, 63, 0));
        assertEquals("Old", server.overworld().getEntities().get(0).getName().getString());
    }

    @Test
    void capturingAPlayerHoldsThem() {
        ItemStack picker = give(alice, CyvaVelMod.MOB_PICKER);
        LivingEntity mount = spawn(server, "Mount", 1, 64, 0), rider = spawn(server, "Rider", 1, 64, 0);
        bob.startRiding(mount);
        rider.startRiding(bob);
        // Alice cannot capture herself; the picker's only slot stays free for Bob.
        alice.interactOn(alice, HAND);
        alice.interactOn(bob, HAND);
        // Holding keeps Bob in the overworld at 1000, 9999, 1000 without gravity, takes him off
        // his mount and drops the pig riding him.
        assertEquals(List.of(server.overworld(), 1000.0, 9999.0, 1000.0, true, false, false, "You have been captured"),
                List.of(bob.level(), bob.getX(), bob.getY(), bob.getZ(), bob.isNoGravity(), bob.isPassenger(), rider.isPassenger(), last(bob)));
        assertEquals("Slot 1: Bob", tooltip(picker).get(1));
        ItemStack other = give(alice, CyvaVelMod.MOB_PICKER);
        cool();
        // Bob is already held, so the second picker stays empty and HeldPlayers lists him only
        // once.
        alice.interactOn(bob, HAND);
        assertFalse(other.hasFoil());
        assertEquals(List.of(bob.getUUID()), HeldPlayers.get(server).ids());
    }

    @Test
    void heldPlayerIsLocked() {
        give(alice, CyvaVelMod.MOB_PICKER);
        alice.interactOn(bob, HAND);
        give(bob, CyvaVelMod.PLAYER_HELPER);
        // The helper in Bob's hand shows that even item use is refused; all five actions return
        // FAIL.
        assertEquals(List.of(FAIL, FAIL, FAIL, FAIL, FAIL), List.of(bob.interactOn(alice, HAND), bob.useItemOn(HAND, clickTop(0, 63, 0)),
                bob.useItem(HAND), bob.attackBlock(new BlockPos(0, 63, 0), Direction.UP), bob.attack(alice)));
        // Damage to a held player is refused, and Alice keeps full health because Bob's attack
        // failed.
        assertEquals(List.of(false, 20f), List.of(bob.hurt(new DamageSource("fall"), 5), alice.getHealth()));
        bob.teleportTo(server.nether(), 0, 0, 0, Set.of(), 0, 0, false);
        bob.setDeltaMovement(new Vec3(0, -1, 0));
        bob.fallDistance = 3;
        // One tick undoes the teleport, the motion and the fall distance that were set just
        // before.
        server.tickServer();
        assertEquals(List.of(server.overworld(), 1000.0, 9999.0, 1000.0, Vec3.ZERO, 0.0),
                List.of(bob.level(), bob.getX(), bob.getY(), bob.getZ(), bob.getDeltaMovement(), bob.fallDistance));
    }

    @Test
    void releasingAHeldPlayerFromAPicker() {
        ItemStack picker = give(alice, CyvaVelMod.MOB_PICKER);
        alice.interactOn(bob, HAND);
        server.getPlayerList().remove(bob);
        // Bob is offline, so the release fails and the picker keeps him, still glinting.
        assertEquals(FAIL, alice.useItemOn(HAND, clickTop(4, 63, 2)));
        assertEquals(List.of("That player is offline", true), List.of(last(alice), picker.hasFoil()));
        server.getPlayerList().placeNewPlayer(bob);
        alice.useItemOn(HAND, clickTop(4, 63, 2));
        // Back online, Bob comes out on top of the clicked block with gravity back on.
        assertEquals(List.of(4.5, 64.0, 2.5, false, "You have been released"), List.of(bob.getX(), bob.getY(), bob.getZ(), bob.isNoGravity(), last(bob)));
        cool();
        alice.interactOn(bob, HAND);
        // Bob is released another way while still in the picker; the picker then passes the click
        // and stops glinting.
        HeldPlayers.release(server, bob.getUUID(), server.overworld(), 0, 64, 0, null);
        assertEquals(List.of(InteractionResult.PASS, false), List.of(alice.useItemOn(HAND, clickTop(4, 63, 2)), picker.hasFoil()));
    }

    @Test
    void playerHelperRescuesHeldPlayers() {
        // Holds players directly, without a picker.
        HeldPlayers.hold(bob);
        HeldPlayers.hold(join(server, "Carol"));
        give(alice, CyvaVelMod.PLAYER_HELPER);
        alice.setPos(7, 70, 7);
        alice.useItem(HAND);
        press(show(), "Rescue Bob");
        // Bob is moved to Alice's position, 7, 70, 7, and the screen lists only Carol, then the
        // paging and closing buttons.
        assertEquals(List.of(7.0, 70.0, 7.0, List.of("Rescue Carol", "<", "Close", "Rescue all", ">")), List.of(bob.getX(), bob.getY(), bob.getZ(), labels()));
        alice.setItemInHand(HAND, ItemStack.EMPTY);
        // Neither hand holds the helper, so the request is ignored and Carol stays held.
        ClientPlayNetworking.send(new ReleasePayload(ReleasePayload.ALL));
        assertEquals(1, HeldPlayers.get(server).ids().size());
        alice.setItemInHand(OFF, new ItemStack(CyvaVelMod.PLAYER_HELPER));
        ClientPlayNetworking.send(new ReleasePayload(ReleasePayload.ALL));
        // With nobody held the Rescue all button goes and the screen shows a notice instead.
        assertEquals(List.of("<", "Close", ">"), labels());
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        Minecraft.getInstance().gui.getScreen().extractRenderState(g, 0, 0, 0);
        assertTrue(g.texts.stream().anyMatch(t -> t.text().equals("No player is held")));
    }

    @Test
    void helperScreenPagesSixAtATime() {
        // Seven held players make two pages: P0 to P5 on the first, P6 alone on the second.
        for (int i = 0; i < 7; i++) HeldPlayers.hold(join(server, "P" + i));
        give(alice, CyvaVelMod.PLAYER_HELPER);
        alice.useItem(HAND);
        assertEquals(List.of("Rescue P0", "Rescue P5"), List.of(labels().get(0), labels().get(5)));
        // On the first page < keeps the first page.
        press(Minecraft.getInstance().gui.getScreen(), "<");
        assertEquals("Rescue P0", labels().get(0));
        press(Minecraft.getInstance().gui.getScreen(), ">");
        // The second > has no further page to go to and leaves P6 showing.
        press(Minecraft.getInstance().gui.getScreen(), ">");
        assertEquals(List.of("Rescue P6", "<", "Close", "Rescue all", ">"), labels());
    }

    @Test
    void heldPlayersSurviveARestart() throws Exception {
        HeldPlayers.hold(bob);
        server.saveEverything();
        Path file = world.resolve("data/cyvavel_held.json");
        // Puts an entry with a key that is not a UUID into the saved file; after the restart it is
        // skipped and Bob is listed alone.
        Files.writeString(file, Files.readString(file).replace("{\"held\":{", "{\"held\":{\"not-a-uuid\":\"X\","));
        // A new server on the same folder loads what was saved.
        start();
        give(alice, CyvaVelMod.PLAYER_HELPER);
        alice.useItem(HAND);
        assertEquals(List.of("Rescue Bob", "<", "Close", "Rescue all", ">"), labels());
    }

    void cool() {
        // Ten ticks are enough to pass the capture cooldown, as
        // captureTakesFirstEmptySlotAfterCooldown shows.
        for (int i = 0; i < 10; i++) server.tickServer();
    }

    String refusal(Entity target) {
        alice.interactOn(target, HAND);
        return last(alice);
    }

    static String last(ServerPlayer p) {
        // Throws IndexOutOfBoundsException when the player has had no message.
        return p.messages.get(p.messages.size() - 1).getString();
    }

    static List<String> labels() {
        return Minecraft.getInstance().gui.getScreen().children().stream().map(b -> b.getMessage().getString()).toList();
    }

    /** The tooltip's lines, then "glint" while the stack glints. */
    static List<String> tooltip(ItemStack stack) {
        // Copied into an ArrayList because toList gives a list that cannot be changed, and glint
        // may be added.
        var lines = new java.util.ArrayList<>(stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList());
        if (stack.hasFoil()) lines.add("glint");
        return lines;
    }
}
