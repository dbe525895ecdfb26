/*
 * Guards a player's inventory while disguises tick. Write, add, remove and clear calls are checked
 * against DisguiseMutationProtection.blocksEntity, passing the owning player and a label. A
 * blocked call returns a neutral result: cancelled, false, an empty stack or 0. Stack reads are
 * filtered at return through readInventoryStack when a disguise tick is running and the inventory
 * does not belong to the current disguise body.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.server.disguise.DisguiseMutationProtection;
import com.zenrivo.species.server.disguise.DisguiseTickContext;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Inventory.class)
public abstract class InventoryDisguiseProtectionMixin {

	/**
	 * The inventory's owner is passed to every protection check, so the decision can depend on
	 * whose inventory is touched.
	 */
	@Shadow
	@Final
	public Player player;

	@Inject(method = {
			"setItem", "setPickedItem", "pickSlot", "swapPaint", "load", "dropAll", "replaceWith",
			"clearContent", "placeItemBackInInventory", "removeItem(Lnet/minecraft/world/item/ItemStack;)V"
	}, at = @At("HEAD"), cancellable = true)
	private void species$guardInventoryWrite(CallbackInfo ci) {
		// ci.getId() is the intercepted method's name, so the label reads, for example,
		// "inventory.dropAll". The two overloads of removeItem are told apart only by their
		// descriptors in the target list.
		if (DisguiseMutationProtection.blocksEntity(this.player, "inventory." + ci.getId())) ci.cancel();
	}

	@Inject(method = "add", at = @At("HEAD"), cancellable = true)
	private void species$guardInventoryAdd(CallbackInfoReturnable<Boolean> cir) {
		// A false return tells callers the stack was not added.
		if (DisguiseMutationProtection.blocksEntity(this.player, "inventory.add")) cir.setReturnValue(false);
	}

	@Inject(method = {"removeItem(II)Lnet/minecraft/world/item/ItemStack;", "removeItemNoUpdate", "removeFromSelected"}, at = @At("HEAD"), cancellable = true)
	private void species$guardInventoryRemove(CallbackInfoReturnable<ItemStack> cir) {
		// An empty stack signals that nothing was removed.
		if (DisguiseMutationProtection.blocksEntity(this.player, "inventory.remove")) cir.setReturnValue(ItemStack.EMPTY);
	}

	@Inject(method = "clearOrCountMatchingItems", at = @At("HEAD"), cancellable = true)
	private void species$guardInventoryClear(Predicate<ItemStack> predicate, int count, Container container, CallbackInfoReturnable<Integer> cir) {
		// A count of 0 only counts matching items without removing any, so that mode is never
		// blocked. Any other count is checked and reports 0 cleared when blocked.
		if (count != 0 && DisguiseMutationProtection.blocksEntity(this.player, "inventory.clearMatching")) cir.setReturnValue(0);
	}

	/**
	 * Hooked at RETURN so the real stack is already looked up. When the reading inventory belongs
	 * to the disguise body itself, the result is left as is.
	 */
	@Inject(method = {"getItem", "getSelected", "getArmor"}, at = @At("RETURN"), cancellable = true)
	private void species$copyInventoryRead(CallbackInfoReturnable<ItemStack> cir) {
		if (DisguiseTickContext.isDisguiseTicking() && !DisguiseTickContext.isCurrentBody(this.player)) {
			cir.setReturnValue(DisguiseMutationProtection.readInventoryStack(cir.getReturnValue()));
		}
	}
}
