/*
 * Cancels both command-execution entry points before they run whenever
 * DisguiseBlockProtection.blockMutation reports that a command should be blocked.
 */
package com.zenrivo.species.mixin;

import com.zenrivo.species.server.disguise.DisguiseBlockProtection;

import net.minecraft.commands.Commands;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Commands.class)
public abstract class CommandsDisguiseProtectionMixin {

	@Inject(method = {"performPrefixedCommand", "performCommand"}, at = @At("HEAD"), cancellable = true)
	private void species$guardCommand(CallbackInfoReturnable<Integer> ci) {
		// The tag "command" is handed to the protection check as the mutation label.
		if (DisguiseBlockProtection.blockMutation("command")) ci.cancel();
	}
}
