package com.zenrivo.species.mixin.client.spawn;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.species.server.disguise.behaviors.SpawnFirekeeperSpecialActionBehavior;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fades Spawn's Firekeeper molten layer with the disguise's glow level while the Firekeeper
 * is worn as a wicked mask disguise. Otherwise the layer renders unchanged.
 * <p>
 * The entity passed to {@code render} is kept in a ThreadLocal so the alpha hook can read it.
 */
@Pseudo
@Mixin(targets = "com.zenrivo.spawn.client.renderer.entity.layer.FirekeeperMoltenLayer",
    remap = false)
public abstract class FirekeeperMoltenLayerMixin {

    /**
     * Holds the entity of the render call running on this thread. It is cleared at RETURN, so the
     * next call starts empty.
     */
    private static final ThreadLocal<LivingEntity> species$CURRENT_ENTITY = new ThreadLocal<>();

    /**
     * With require = 0, a changed render signature in Spawn makes these hooks silently not apply
     * instead of failing.
     */
    @Inject(method = "render",
        at = @At("HEAD"),
        remap = false,
        require = 0)
    private void species$captureEntity(PoseStack pose, MultiBufferSource buf, int packedLight,
                                       @Coerce LivingEntity entity,
                                       float limbSwing, float limbSwingAmount, float partialTick,
                                       float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        species$CURRENT_ENTITY.set(entity);
    }

    @Inject(method = "render",
        at = @At("RETURN"),
        remap = false,
        require = 0)
    private void species$clearEntity(CallbackInfo ci) {
        species$CURRENT_ENTITY.remove();
    }

    /**
     * Replaces the alpha argument of the {@code m_7695_} call with
     * {@link com.zenrivo.species.server.disguise.behaviors.SpawnFirekeeperSpecialActionBehavior#getDisguiseGlowLevel(LivingEntity)}.
     */
    @ModifyArg(
        method = "render",
        at = @At(value = "INVOKE",
            target = "Lcom/zenrivo/spawn/client/model/FirekeeperModel;m_7695_(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V",
            remap = false),
        index = 7,
        remap = false,
        require = 0
    )
    private float species$scaleMoltenAlpha(float originalAlpha) {
        // Index 7 is m_7695_'s fourth float: PoseStack 0, VertexConsumer 1, two ints 2–3, floats
        // 4–7. With no entity or no disguise tag, alpha stays unchanged.
        LivingEntity disguise = species$CURRENT_ENTITY.get();
        if (disguise == null) return originalAlpha;
        if (!disguise.m_19880_().contains("species_wicked_mask_disguise")) return originalAlpha;
        // The glow level replaces the alpha outright. It is not multiplied with the layer's
        // original value.
        return SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(disguise);
    }

}
