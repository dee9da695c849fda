// Stand-in for Minecraft's server: an overworld and a nether, the players, saved data in the world
// folder, and a tick that runs the players' cooldowns, then END_SERVER_TICK.
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final ServerLevel nether = new ServerLevel(this, Level.NETHER);
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;

    public MinecraftServer(Path worldFolder) {
        dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    public ServerLevel overworld() { return overworld; }
    public ServerLevel nether() { return nether; }
    public PlayerList getPlayerList() { return playerList; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public void tickServer() {
        playerList.getPlayers().forEach(ServerPlayer::tick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Writes the saved data that changed since it was last written. */
    public void saveEverything() {
        dataStorage.saveAll();
    }
}
