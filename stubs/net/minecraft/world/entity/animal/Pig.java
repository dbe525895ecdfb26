// Stand-in for Minecraft's Pig, with its hurt and death sounds.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Only the hurt and death sounds; no saddle, goals or ambient sound here.
 */
public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.PIG_HURT; }

    @Override
    protected SoundEvent getDeathSound() { return SoundEvents.PIG_DEATH; }
}
