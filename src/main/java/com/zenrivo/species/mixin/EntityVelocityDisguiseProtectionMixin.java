/*
 * Stops velocity changes that a running disguise tick applies to entities other than its own body.
 * The hook exits early when no disguise tick is active. It also exits when the entity being moved
 * is the current body or one of that body's Forge part entities. Otherwise it asks
 * DisguiseBlockProtection whether to cancel.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.server.disguise.DisguiseBlockProtection;
import com.zenrivo.species.server.disguise.DisguiseTickContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityVelocityDisguiseProtectionMixin {

	@Inject(method = "setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V", at = @At("HEAD"), cancellable = true)
	private void species$blockVelocityFromDisguise(Vec3 motion, CallbackInfo ci) {
		// This is checked first, so currentBody is only read while some tick is active.
		if (!DisguiseTickContext.anyTickActive()) return; // no disguise running
		Object body = DisguiseTickContext.currentBody();
		if (body == null || body == this) return; // not a foreign disguise-driven mutation
		Entity self = (Entity) (Object) this;
		if (self instanceof PartEntity<?> part && part.getParent() == body) return; // parts of the disguise body may move
		// The label names the target's registry key, for example "setDeltaMovement on
		// minecraft:zombie", so a blocked call can be told apart by entity type.
		if (DisguiseBlockProtection.blockMutation("setDeltaMovement on " + EntityType.getKey(self.getType()))) ci.cancel();
	}
}
