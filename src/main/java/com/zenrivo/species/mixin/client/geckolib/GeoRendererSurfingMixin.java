/*
 * Hooks the start of GeckoLib's GeoEntityRenderer.actuallyRender and hands the entity and its
 * model to SpawnSurfingCompat.bindGeoModel on every render, before any of that call's own drawing.
 */
package com.zenrivo.species.mixin.client.geckolib;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrivo.species.client.disguise.SpawnSurfingCompat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "software.bernie.geckolib.renderer.GeoEntityRenderer", remap = false)
public abstract class GeoRendererSurfingMixin {

    @Inject(
        method = "actuallyRender",
        at = @At("HEAD"),
        remap = false
    )
    private void species$bindSurfingBones(
        PoseStack poseStack,
        @Coerce Object entity,
        @Coerce Object model,
        RenderType renderType,
        MultiBufferSource buffers,
        VertexConsumer buffer,
        boolean reRender,
        float partialTick,
        int light,
        int overlay,
        float red,
        float green,
        float blue,
        float alpha,
        CallbackInfo ci
    ) {
        SpawnSurfingCompat.bindGeoModel(entity, model);
    }

}
