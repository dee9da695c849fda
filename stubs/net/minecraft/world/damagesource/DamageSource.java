// Stand-in for Minecraft's DamageSource: only its kind, by name.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
