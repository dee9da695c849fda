// Stand-in for Minecraft's ResourceKey: the id of a value; the registry it belongs to is only in its type.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier identifier) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier id) {
        return new ResourceKey<>(id);
    }
}
