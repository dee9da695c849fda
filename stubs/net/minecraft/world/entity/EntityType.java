// Stand-in for Minecraft's EntityType: a few types, their factories, whether they are ever saved,
// and the loading of a saved entity.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> PIG = register("pig", "Pig", LivingEntity::new, true);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", "Ender Dragon", EnderDragon::new, true);
    public static final EntityType<Entity> LIGHTNING_BOLT = register("lightning_bolt", "Lightning Bolt", Entity::new, false);
    /**
     * A null factory makes create throw here, where the game's player type returns null.
     */
    public static final EntityType<Player> PLAYER = register("player", "Player", null, false);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final boolean serialize;

    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory, boolean serialize) {
        this.name = name;
        this.factory = factory;
        this.serialize = serialize;
    }

    private static <T extends Entity> EntityType<T> register(String id, String name, BiFunction<EntityType<T>, Level, T> factory, boolean serialize) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(id), new EntityType<>(name, factory, serialize));
    }

    public T create(Level level) { return factory.apply(this, level); }
    public boolean canSerialize() { return serialize; }
    public Component getDescription() { return Component.literal(name); }

    /** Makes the saved entity in level, loads its data, then hands it to fn; null for an unknown type. */
    public static Entity loadEntityRecursive(CompoundTag tag, Level level, EntitySpawnRequest request, Function<Entity, Entity> fn) {
        // The game also loads riders from a Passengers list; this stub ignores request and
        // passengers.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(tag.getStringOr("id", "")));
        if (type == null || !type.canSerialize()) return null;
        Entity entity = type.create(level);
        entity.load(tag);
        return fn.apply(entity);
    }
}
