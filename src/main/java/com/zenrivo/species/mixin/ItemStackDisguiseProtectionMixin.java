/*
 * Guards ItemStack mutations during disguise ticks. Count, damage and component changes, splitting
 * and copy-and-clear are each checked against DisguiseMutationProtection.blocksStack with the
 * stack and a label. A blocked call returns a value meaning nothing changed.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.server.disguise.DisguiseMutationProtection;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackDisguiseProtectionMixin {

	@Inject(method = {"setCount", "setDamageValue", "hurtAndBreak", "applyComponents", "applyComponentsAndValidate"}, at = @At("HEAD"), cancellable = true)
	private void species$guardStackMutation(CallbackInfo ci) {
		// The label uses the intercepted method's name, for example "item.setCount".
		if (DisguiseMutationProtection.blocksStack((ItemStack) (Object) this, "item." + ci.getId())) ci.cancel();
	}

	@Inject(method = {"split", "copyAndClear"}, at = @At("HEAD"), cancellable = true)
	private void species$guardStackExtraction(CallbackInfoReturnable<ItemStack> cir) {
		// ItemStack.EMPTY makes a blocked split or copyAndClear look like nothing was extracted,
		// and this stack keeps its count.
		if (DisguiseMutationProtection.blocksStack((ItemStack) (Object) this, "item.extract")) cir.setReturnValue(ItemStack.EMPTY);
	}

	@Inject(method = {"set", "remove", "update"}, at = @At("HEAD"), cancellable = true)
	private void species$guardStackComponent(CallbackInfoReturnable<Object> cir) {
		// These targets return component values, so the hook is typed with Object to cover all
		// three.
		if (DisguiseMutationProtection.blocksStack((ItemStack) (Object) this, "item." + cir.getId())) {
			// A blocked component call returns null to its caller instead of the previous or
			// updated value.
			cir.setReturnValue(null);
		}
	}
}
