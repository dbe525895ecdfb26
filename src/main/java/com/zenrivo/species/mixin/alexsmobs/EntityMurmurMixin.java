/*
 * Changes two head-related methods of the targeted murmur entity when that entity carries the
 * species_wicked_mask_disguise tag: createHead returns the murmur itself and shouldRenderFakeHead
 * returns true. Entities without the tag run both original methods unchanged.
 */
package com.zenrivo.species.mixin.alexsmobs;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.github.alexthe666.alexsmobs.entity.EntityMurmur", remap = false)
public abstract class EntityMurmurMixin {

    @Inject(method = "createHead", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void species$suppressDisguiseHead(CallbackInfoReturnable<LivingEntity> cir) {
        // Setting a return value in a cancellable injection cancels createHead, so the original
        // method body never runs for tagged murmurs.
        if (((Entity) (Object) this).getTags().contains("species_wicked_mask_disguise")) cir.setReturnValue((LivingEntity) (Object) this);
    }
    @Inject(method = "shouldRenderFakeHead", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void species$alwaysRenderFakeHead(CallbackInfoReturnable<Boolean> cir) {
        if (((Entity) (Object) this).getTags().contains("species_wicked_mask_disguise")) cir.setReturnValue(true);
    }
}
