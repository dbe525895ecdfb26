/*
 * Guards randomizable container block entities during disguise ticks. Slot writes and removals are
 * stopped when DisguiseBlockProtection.blockMutation reports a block. Slot reads during a disguise
 * tick are answered through DisguiseMutationProtection.readInventoryStack instead of the normal
 * getter. Each hook runs at the head of its target, so a blocked call never reaches the
 * container's own logic.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.server.disguise.DisguiseBlockProtection;
import com.zenrivo.species.server.disguise.DisguiseMutationProtection;
import com.zenrivo.species.server.disguise.DisguiseTickContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RandomizableContainerBlockEntity.class)
public abstract class ContainerDisguiseProtectionMixin extends BaseContainerBlockEntity {

	/**
	 * Needed only because the mixin extends BaseContainerBlockEntity, which gives it access to
	 * getItems for the read hook below.
	 */
	protected ContainerDisguiseProtectionMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

	@Inject(method = "setItem", at = @At("HEAD"), cancellable = true)
	private void species$guardContainerWrite(CallbackInfo ci) {
		if (DisguiseBlockProtection.blockMutation("container.setItem")) ci.cancel();
	}

	@Inject(method = {"removeItem", "removeItemNoUpdate"}, at = @At("HEAD"), cancellable = true)
	private void species$guardContainerRemove(CallbackInfoReturnable<ItemStack> cir) {
		// Returning ItemStack.EMPTY tells callers that nothing was taken out, and the stored stack
		// stays in place.
		if (DisguiseBlockProtection.blockMutation("container.remove")) cir.setReturnValue(ItemStack.EMPTY);
	}

	/**
	 * Only acts while a disguise tick is running; outside it the normal getItem runs.
	 */
	@Inject(method = "getItem", at = @At("HEAD"), cancellable = true)
	private void species$copyContainerRead(int slot, CallbackInfoReturnable<ItemStack> cir) {
		if (DisguiseTickContext.isDisguiseTicking()) {
			// The slot index goes straight into getItems(), so it has to be a valid index into
			// that list.
			cir.setReturnValue(DisguiseMutationProtection.readInventoryStack(this.getItems().get(slot)));
		}
	}
}
