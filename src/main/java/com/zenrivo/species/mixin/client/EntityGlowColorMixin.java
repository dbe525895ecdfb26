/*
 * Lets a disguise's cosmetics replace the team glow color of a living entity wearing the wicked
 * mask. The override comes from the DisguiseCosmeticRegistry entry for the disguise entity, and
 * any failed check or null result leaves getTeamColor to run normally.
 */
package com.zenrivo.species.mixin.client;

import com.zenrivo.species.api.disguise.DisguiseCosmetics;
import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.registry.SpeciesItems;
import com.zenrivo.species.server.disguise.cosmetic.DisguiseCosmeticRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityGlowColorMixin {

    @Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
    private void species$disguiseGlowColorOverride(CallbackInfoReturnable<Integer> cir) {
        // getTeamColor belongs to Entity, so this runs for every entity and non-living ones return
        // early.
        if (!((Object) this instanceof LivingEntity wearer)) return;

        if (!wearer.getItemBySlot(EquipmentSlot.HEAD).is(SpeciesItems.WICKED_MASK.get())) return;
        LivingEntity disguise = ((LivingEntityAccess) wearer).getDisguisedEntity();
        // A removed disguise entity is ignored, so a stale reference cannot supply a color.
        if (disguise == null || disguise.isRemoved()) return;

        DisguiseCosmetics cosmetics = DisguiseCosmeticRegistry.get(disguise);
        // A null result means no override, and a non-null value is returned at once, cancelling
        // the original team color lookup.
        Integer override = cosmetics.overrideGlowColor(wearer, disguise);
        if (override != null) cir.setReturnValue(override);
    }
}
