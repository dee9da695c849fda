// Stand-in for Minecraft's Level: a dimension and its entities; a level without a server is the client's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    public static final Identifier OVERWORLD = Identifier.withDefaultNamespace("overworld");
    public static final Identifier NETHER = Identifier.withDefaultNamespace("the_nether");

    private final Identifier dimension;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(Identifier dimension) {
        this.dimension = dimension;
    }

    public Identifier dimension() { return dimension; }
    public MinecraftServer getServer() { return null; }
    /**
     * Derived here from getServer; the game sets this flag when the level is built.
     */
    public boolean isClientSide() { return getServer() == null; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public List<Entity> getEntities() { return entities; }
}
