package com.zenrivo.species.api.disguise;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Custom renderer callback for a disguise, receiving the wearer, the disguise
 * entity and the disguise's {@code EntityRenderer}.
 */
@FunctionalInterface
public interface DisguiseRenderer {
    /**
     * The wearer is typed LivingEntity, so the signature does not guarantee a player. The renderer
     * is a wildcard EntityRenderer and needs a cast for type-specific calls.
     */
    void render(
            LivingEntity wearer,
            LivingEntity disguiseEntity,
            EntityRenderer<?> entityRenderer,
            float entityYaw,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight
    );
}
