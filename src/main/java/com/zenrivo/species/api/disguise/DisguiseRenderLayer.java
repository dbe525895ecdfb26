package com.zenrivo.species.api.disguise;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Client-side render callback attached to a disguise.
 *
 * <p>The callback receives both the wearer and the disguise entity, so
 * implementations can drive visuals off either.
 */
@FunctionalInterface
public interface DisguiseRenderLayer {
    /**
     * Both entities are passed so a layer can read state from either. partialTick and packedLight
     * come from the render call in progress.
     */
    void render(
            LivingEntity wearer,
            LivingEntity disguiseEntity,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            float partialTick,
            int packedLight,
            boolean firstPersonMode
    );
}
