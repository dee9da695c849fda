// Stand-in for Minecraft's TagValueOutput: collects an entity's saved values into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput {
    private final CompoundTag tag = new CompoundTag();

    /**
     * Ignores both arguments, which the game uses for encoding and for problems.
     */
    public static TagValueOutput createWithContext(ProblemReporter reporter, RegistryAccess registries) {
        return new TagValueOutput();
    }

    public void putString(String key, String value) { tag.putString(key, value); }
    public void putFloat(String key, float value) { tag.putFloat(key, value); }
    public void putIntArray(String key, int[] value) { tag.putIntArray(key, value); }

    public CompoundTag buildResult() {
        return tag;
    }
}
