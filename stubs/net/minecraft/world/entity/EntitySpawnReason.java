// Stand-in for Minecraft's EntitySpawnReason: the one reason this mod gives.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    LOAD
}
