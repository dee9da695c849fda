// Stand-in for Minecraft's RegistryAccess: only passed along, the stand-in's registries are static.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() { };
}
