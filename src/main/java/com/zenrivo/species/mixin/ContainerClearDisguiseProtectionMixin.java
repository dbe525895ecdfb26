/*
 * Stops container block entities from clearing their contents when
 * DisguiseBlockProtection.blockMutation reports a block for this action.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.server.disguise.DisguiseBlockProtection;

import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BaseContainerBlockEntity.class)
public abstract class ContainerClearDisguiseProtectionMixin {

	@Inject(method = "clearContent", at = @At("HEAD"), cancellable = true)
	private void species$guardContainerClear(CallbackInfo ci) {
		// Cancelling at HEAD skips the whole clear, so every slot keeps its stack.
		if (DisguiseBlockProtection.blockMutation("container.clear")) ci.cancel();
	}
}
