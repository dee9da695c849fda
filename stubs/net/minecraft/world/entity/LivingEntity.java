// Stand-in for Minecraft's LivingEntity: health, and damage that ALLOW_DAMAGE may refuse.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueOutput;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }
    /**
     * Unlike the game, which clamps health between zero and the maximum, this stub stores any
     * value.
     */
    public void setHealth(float health) { this.health = health; }

    /** False when the damage was refused. */
    public boolean hurt(DamageSource source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        health = Math.max(0, health - amount);
        return true;
    }

    @Override
    protected void addAdditionalSaveData(TagValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putFloat("Health", health);
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        health = tag.getFloatOr("Health", 20);
    }
}
