// Stand-in for Minecraft's ServerLevel: a dimension of the server and the entities in it.
package net.minecraft.server.level;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, Identifier dimension) {
        super(dimension);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** Adds an entity made for this level; refused when an entity with its UUID is already there. */
    public boolean addFreshEntity(Entity entity) {
        if (getEntities().stream().anyMatch(e -> e.getUUID().equals(entity.getUUID()))) return false;
        return getEntities().add(entity);
    }
}
