/*
 * Widens the camera distance while the viewed entity wears the wicked mask and is disguised as an
 * entity tagged species_wicked_mask_disguise. It rewrites the argument that setup passes to
 * getMaxZoom and sizes the disguise with a per-disguise factor and minimum from
 * DisguiseTopologyRegistry.
 */
package com.zenrivo.species.mixin.client;

import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.registry.SpeciesItems;
import com.zenrivo.species.server.disguise.panacea.DisguiseTopologyRegistry;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@OnlyIn(Dist.CLIENT)
@Mixin(Camera.class)
public abstract class CameraMixin {

    @ModifyArg(method = "setup", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;getMaxZoom(D)D"))
    private double species$adjustZoomForDisguise(double original) {
        Camera self = (Camera) (Object) this;
        Entity entity = self.getEntity();
        if (!(entity instanceof LivingEntity wearer)) return original;

        // Both the mask in the head slot and the tag on the disguise are required, and if either
        // is missing the distance is left as it was.
        if (!wearer.getItemBySlot(EquipmentSlot.HEAD).is(SpeciesItems.WICKED_MASK.get())) return original;
        LivingEntity disguise = ((LivingEntityAccess) wearer).getDisguisedEntity();
        if (disguise == null || !disguise.getTags().contains("species_wicked_mask_disguise")) return original;

        // The larger bounding-box side is scaled by the registry factor and then raised to the
        // registry minimum, so a disguise with a small hitbox can still count as large.
        double intrinsic = Math.max(disguise.getBbWidth(), disguise.getBbHeight())
                * DisguiseTopologyRegistry.getCameraSizeFactor(disguise);
        double pinned = DisguiseTopologyRegistry.getCameraSizeMinimum(disguise);
        double visualSize = Math.max(intrinsic, pinned);

        // Pull the camera back for disguises larger than two blocks, capped at 48
        if (visualSize <= 2.0) return original;
        // For example, an original of 4.0 with visualSize 6.0 gives 4.0 + 4.0 * 1.5 = 10.0, while
        // visualSize 40.0 gives 61.0, which is clamped to 48.0.
        double scaled = original + (visualSize - 2.0) * 1.5;
        return Math.min(scaled, 48.0);
    }
}
