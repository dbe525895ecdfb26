/*
 * Mixin invoker interface that lets other code call LivingEntity's getHurtSound and getDeathSound
 * through casts to this type.
 */
package com.zenrivo.species.mixin;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntitySoundAccessor {

	/**
	 * Callers cast a LivingEntity to this interface and pass the damage source along.
	 */
	@Invoker("getHurtSound")
	SoundEvent species$invokeGetHurtSound(DamageSource damageSource);

	@Invoker("getDeathSound")
	SoundEvent species$invokeGetDeathSound();
}
