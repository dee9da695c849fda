// Stand-in for Minecraft's EntitySpawnRequest: carried to loadEntityRecursive, which does not read it.
package net.minecraft.world.entity;

public record EntitySpawnRequest(EntitySpawnReason reason, boolean trusted) {
}
