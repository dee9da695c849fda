// Stand-in for Minecraft's CompoundTag: named texts, floats, int arrays and nested tags. Its CODEC
// writes it as JSON, the stand-in's save format.
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>(CompoundTag::toJson, json -> (CompoundTag) fromJson(json));

    private final Map<String, Object> tags = new HashMap<>();

    public boolean contains(String key) { return tags.containsKey(key); }
    public void put(String key, CompoundTag value) { tags.put(key, value); }
    public void putString(String key, String value) { tags.put(key, value); }
    public void putFloat(String key, float value) { tags.put(key, value); }
    public void putIntArray(String key, int[] value) { tags.put(key, value); }
    public void remove(String key) { tags.remove(key); }
    public Set<String> keySet() { return tags.keySet(); }

    public Optional<int[]> getIntArray(String key) {
        return tags.get(key) instanceof int[] a ? Optional.of(a) : Optional.empty();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public String getStringOr(String key, String fallback) {
        return tags.get(key) instanceof String s ? s : fallback;
    }

    public float getFloatOr(String key, float fallback) {
        // Only a stored float counts here; Minecraft's tag converts any numeric tag to a float.
        return tags.get(key) instanceof Float f ? f : fallback;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag t ? t.copy() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof CompoundTag t) {
            JsonObject o = new JsonObject();
            t.tags.forEach((k, v) -> o.add(k, toJson(v)));
            return o;
        }
        if (!(value instanceof int[] a)) return value instanceof Float f ? new JsonPrimitive(f) : new JsonPrimitive((String) value);
        JsonArray array = new JsonArray();
        for (int i : a) array.add(i);
        return array;
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag t = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(e -> t.tags.put(e.getKey(), fromJson(e.getValue())));
            return t;
        }
        if (json.isJsonArray()) return json.getAsJsonArray().asList().stream().mapToInt(JsonElement::getAsInt).toArray();
        JsonPrimitive p = json.getAsJsonPrimitive();
        // Every JSON number comes back as a float, unlike NBT, which keeps each number's own type.
        return p.isNumber() ? (Object) p.getAsFloat() : p.getAsString();
    }
}
