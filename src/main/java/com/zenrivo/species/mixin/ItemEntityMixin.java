/*
 * Adds fractured-colour particles around dropped item entities whose stack carries the
 * FRACTURED_ITEMS tag. The hook runs after the normal item entity tick. It makes two independent
 * random rolls per tick, one per particle type.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.client.particles.FractureColorTransitionOptions;
import com.zenrivo.species.registry.SpeciesTags;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin extends Entity implements TraceableEntity {

	public ItemEntityMixin(EntityType<?> type, Level level) { super(type, level); }

	@Shadow
	public abstract ItemStack getItem();

	/**
	 * TAIL keeps the vanilla tick untouched and emits particles after it.
	 */
	@Inject(at = @At("TAIL"), method = "tick")
	private void s$tick(CallbackInfo ci) {
		if (this.getItem().is(SpeciesTags.FRACTURED_ITEMS)) {
			// nextInt(30) == 5 hits on 1 of 30 values, about a 3.3% chance per tick. Spawn points
			// fall within 0.8 of the width around the entity, with zero velocity.
			if (this.random.nextInt(30) == 5)
				this.level().addParticle(FractureColorTransitionOptions.FRACTURE_1, this.getRandomX(0.8D), this.getRandomY(), this.getRandomZ(0.8D), 0D, 0D, 0D);
			// A separate roll, also 1 in 30, so both particle types can appear in the same tick.
			if (this.random.nextInt(30) == 0)
				this.level().addParticle(FractureColorTransitionOptions.FRACTURE_2, this.getRandomX(0.8D), this.getRandomY(), this.getRandomZ(0.8D), 0D, 0D, 0D);
		}
	}
}
