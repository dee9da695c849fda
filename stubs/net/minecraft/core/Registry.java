// Stand-in for Minecraft's Registry: values by identifier, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("duplicate id " + id);
        return value;
    }

    public T getValue(Identifier id) {
        // A missing id gives null here; Minecraft's item and entity-type registries give their
        // default value instead.
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        return byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
