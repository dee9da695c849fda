// Stand-in for Minecraft's Entity: place, motion, gravity flag, riding, removal, and save/load of
// its type, UUID and custom name.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public double fallDistance;
    protected Level level;
    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity, removed;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private String customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void resetFallDistance() { fallDistance = 0; }
    public boolean isPassenger() { return vehicle != null; }
    public void setCustomName(Component name) { customName = name.getString(); }

    public Component getName() {
        return customName != null ? Component.literal(customName) : type.getDescription();
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public void startRiding(Entity vehicle) {
        stopRiding();
        // Rides without any check; Minecraft refuses some cases, such as an entity riding itself.
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void ejectPassengers() {
        List.copyOf(passengers).forEach(Entity::stopRiding);
    }

    public void discard() {
        removed = true;
        level.getEntities().remove(this);
    }

    /** False for a removed entity or a type that is never saved. */
    public boolean save(TagValueOutput out) {
        // A passenger still saves here; Minecraft's save returns false for an entity that is
        // riding something.
        if (removed || !type.canSerialize()) return false;
        out.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        addAdditionalSaveData(out);
        return true;
    }

    protected void addAdditionalSaveData(TagValueOutput out) {
        // Only the UUID and custom name are written; Minecraft also saves position, motion,
        // rotation and more.
        out.putIntArray("UUID", UUIDUtil.uuidToIntArray(uuid));
        if (customName != null) out.putString("CustomName", customName);
    }

    public void load(CompoundTag tag) {
        tag.getIntArray("UUID").ifPresent(a -> uuid = UUIDUtil.uuidFromIntArray(a));
        customName = tag.getStringOr("CustomName", null);
    }
}
