/*
 * Adds fractured-colour particles above jukeboxes whose inserted item carries the FRACTURED_ITEMS
 * tag. The hook runs after the vanilla music-particle spawn. It only acts on a ServerLevel and
 * sends particles to clients with sendParticles.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.client.particles.FractureColorTransitionOptions;
import com.zenrivo.species.registry.SpeciesTags;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JukeboxBlockEntity.class)
public abstract class JukeboxBlockEntityMixin {

	@Inject(at = @At("TAIL"), method = "spawnMusicParticles")
	private void s$spawnMusicParticles(Level level, BlockPos pos, CallbackInfo ci) {
		// Looks up the block entity at pos again, so the hook only acts on the jukebox stored at
		// that position.
		if (level instanceof ServerLevel serverLevel && serverLevel.getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox && jukebox.getFirstItem().is(SpeciesTags.FRACTURED_ITEMS)) {

			// The Gaussian offset has a standard deviation of 0.5 blocks around the block centre
			// on X and Z.
			double randomX = pos.getCenter().x + serverLevel.getRandom().nextGaussian() * 0.5D;
			// The centre y is pos.y + 0.5, so the particle spawns at pos.y + 1.55, just above the
			// top face.
			double randomY = pos.getCenter().y + 1.05D;
			double randomZ = pos.getCenter().z + serverLevel.getRandom().nextGaussian() * 0.5D;

			// Each roll has a 1 in 10 chance, and the rolls are independent. A call can send
			// neither, one or both particles, each with count 1 and speed 1.
			if (serverLevel.getRandom().nextInt(10) == 5)
				serverLevel.sendParticles(FractureColorTransitionOptions.FRACTURE_1, randomX, randomY, randomZ, 1, 0D, 0D, 0D, 1D);
			if (serverLevel.getRandom().nextInt(10) == 0)
				serverLevel.sendParticles(FractureColorTransitionOptions.FRACTURE_2, randomX, randomY, randomZ, 1, 0D, 0D, 0D, 1D);
		}
	}

}
