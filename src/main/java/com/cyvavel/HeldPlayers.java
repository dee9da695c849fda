/*
 * Keeps, per server, the captured players as a UUID-to-name map, saved through a codec that maps
 * it to a CompoundTag under "held". hold adds a player, marks the data dirty, turns gravity off
 * and teleports them to the fixed point HX, HY, HZ in the overworld. release removes an online
 * player and teleports them to a chosen spot. ModEvents and CyvaVelItem call isHeld to lock
 * players and to find lost slots.
 */
package com.cyvavel;

import com.cyvavel.net.OpenHelperPayload;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Joueurs capturés (en attente), dans une zone isolée très haut dans le ciel.
 */
public class HeldPlayers extends SavedData {

    /**
     * Fixed holding point in the overworld; ModEvents pulls held players back here every tick.
     */
    public static final double HX = 1000, HY = 9999, HZ = 1000;

    /**
     * Keeps insertion order, so ids and sendGui list players in capture order; holding the same
     * UUID again updates the name without moving the entry.
     */
    private final Map<UUID, String> held = new LinkedHashMap<>();

    public static final SavedDataType<HeldPlayers> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(CyvaVelMod.MODID, "cyvavel_held"),
            HeldPlayers::new,
            CompoundTag.CODEC.xmap(HeldPlayers::load, HeldPlayers::saveTag),
            null);

    public static HeldPlayers get(MinecraftServer server) {
        // Loads the stored data or creates an empty instance; changes to the returned instance are
        // saved only after setDirty.
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    private static HeldPlayers load(CompoundTag tag) {
        HeldPlayers d = new HeldPlayers();
        CompoundTag data = tag.getCompoundOrEmpty("held");
        for (String key : data.keySet()) {
            // Keys that are not valid UUID strings are skipped instead of failing the whole load.
            try {
                UUID id = UUID.fromString(key);
                String name = data.getStringOr(key, "");
                d.held.put(id, name);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return d;
    }

    private static CompoundTag saveTag(HeldPlayers d) {
        CompoundTag tag = new CompoundTag();
        CompoundTag data = new CompoundTag();
        // Each entry becomes a UUID string mapped to the name, the reverse of load.
        d.held.forEach((id, name) -> data.putString(id.toString(), name));
        tag.put("held", data);
        return tag;
    }

    public boolean isHeld(UUID id) {
        return held.containsKey(id);
    }

    public List<UUID> ids() {
        // Returns a copy, so callers can iterate while holds and releases change the map.
        return new ArrayList<>(held.keySet());
    }

    /**
     * Capture un joueur en ligne : désactive sa gravité, le téléporte dans la zone
     * isolée et l'enregistre.
     */
    public static void hold(ServerPlayer p) {
        MinecraftServer server = p.level().getServer();
        HeldPlayers d = get(server);
        d.held.put(p.getUUID(), p.getGameProfile().name());
        d.setDirty();

        // Dismounts the player and ejects passengers before the teleport.
        p.stopRiding();
        p.ejectPassengers();
        p.setNoGravity(true);
        p.teleportTo(server.overworld(), HX, HY, HZ, Set.of(), p.getYRot(), p.getXRot(), false);

        p.sendSystemMessage(Component.translatable("msg.cyvavel.held"), true);
    }

    /** Relâche un joueur en ligne à un emplacement choisi ; restaure la gravité. */
    public static boolean release(MinecraftServer server, UUID id, ServerLevel level, double x, double y, double z,
                                  ServerPlayer rescuer) {
        ServerPlayer t = server.getPlayerList().getPlayer(id);
        // An offline player keeps the map entry and the call returns false.
        if (t == null) {
            if (rescuer != null) rescuer.sendSystemMessage(Component.translatable("msg.cyvavel.offline"), true);
            return false;
        }
        HeldPlayers d = get(server);
        d.held.remove(id);
        d.setDirty();

        t.setNoGravity(false);
        // Clears fall distance before moving the player out of the holding point.
        t.resetFallDistance();
        t.teleportTo(level, x, y, z, Set.of(), t.getYRot(), t.getXRot(), false);
        t.sendSystemMessage(Component.translatable("msg.cyvavel.released"), true);
        return true;
    }

    public static void sendGui(ServerPlayer to) {
        HeldPlayers d = get(to.level().getServer());
        // Ids and names are two parallel lists built from one map, so index i in both refers to
        // the same player.
        ServerPlayNetworking.send(to, new OpenHelperPayload(new ArrayList<>(d.held.keySet()), new ArrayList<>(d.held.values())));
    }
}
