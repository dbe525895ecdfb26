package com.zenrivo.species.mixin.client.spawn;

import com.zenrivo.species.client.model.update_3.SpeciesFirekeeperAnimations;
import com.zenrivo.species.server.disguise.behaviors.SpawnFirekeeperSpecialActionBehavior;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adjusts Spawn's Firekeeper model while it is worn as a wicked mask disguise: swaps one
 * animation for the one matching the disguise's current mode and overrides the front plane scale.
 */
@Pseudo
@Mixin(targets = "com.zenrivo.spawn.client.model.FirekeeperModel",
    remap = false)
public abstract class FirekeeperModelMixin {

    /**
     * Holds the entity of the setupAnim call running on this thread. It is set at HEAD and removed
     * at RETURN, so no entity outlives its call.
     */
    private static final ThreadLocal<LivingEntity> species$CURRENT_ENTITY = new ThreadLocal<>();

    /**
     * Captures the entity during setupAnim so the animation swap below can read its disguise state.
     */
    @Inject(method = "setupAnim", at = @At("HEAD"), remap = false, require = 0)
    private void species$captureEntity(@Coerce LivingEntity entity, float swing, float swingAmount,
                                       float bob, float yaw, float pitch, CallbackInfo ci) {
        species$CURRENT_ENTITY.set(entity);
    }

    /**
     * Clears the captured entity once setupAnim returns.
     */
    @Inject(method = "setupAnim", at = @At("RETURN"), remap = false, require = 0)
    private void species$clearEntity(CallbackInfo ci) {
        species$CURRENT_ENTITY.remove();
    }

    /**
     * After setupAnim has run, sets the front plane's scale to the disguise's desired value.
     * A negative value leaves the model untouched.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"), remap = false, require = 0)
    private void species$forceHidePartsForDisguise(@Coerce LivingEntity entity, float swing, float swingAmount, float bob, float yaw, float pitch, CallbackInfo ci) {
        if (entity == null) return;
        // Only entities whose m_19880_() contains species_wicked_mask_disguise are altered. An
        // ordinary Firekeeper keeps its animated plane.
        if (!entity.m_19880_().contains("species_wicked_mask_disguise")) return;
        float scale = SpawnFirekeeperSpecialActionBehavior.getDesiredFrontPlaneScale(entity);
        if (scale < 0f) return;
        ModelPart frontPlane;
        try {
            // Any throwable while casting or resolving the all/allRot/body/torso/frontPlane path
            // abandons the override for this call.
            ModelPart root = ((HierarchicalModel<?>) (Object) this).m_142109_();
            ModelPart torso = root.m_171324_("all")
                .m_171324_("allRot")
                .m_171324_("body")
                .m_171324_("torso");
            frontPlane = torso.m_171324_("frontPlane");
        } catch (Throwable ignored) {
            return;
        }
        // All three fields get the same value. Injecting at TAIL means this overwrites whatever
        // setupAnim animated.
        frontPlane.f_233553_ = scale;
        frontPlane.f_233554_ = scale;
        frontPlane.f_233555_ = scale;
    }

    /**
     * Replaces the animation definition passed to the fourth {@code m_233385_} call in setupAnim
     * with the one matching the disguise's current mode. Modes without a replacement keep the original.
     */
    @ModifyArg(
        method = "setupAnim",
        at = @At(value = "INVOKE",
            target = "Lcom/zenrivo/spawn/client/model/FirekeeperModel;m_233385_(Lnet/minecraft/world/entity/AnimationState;Lnet/minecraft/client/animation/AnimationDefinition;FF)V",
            ordinal = 3,
            remap = false),
        index = 1,
        remap = false,
        require = 0
    )
    private AnimationDefinition species$swapAwakeningWithSpinLoop(AnimationDefinition original) {
        // Ordinal 3 is the fourth m_233385_ call in setupAnim; reordering calls there changes
        // which animation is swapped. The holder is empty when setupAnim got a null entity.
        LivingEntity disguise = species$CURRENT_ENTITY.get();
        if (disguise == null) return original;

        if (disguise.m_19880_().contains("species_wicked_mask_disguise")) {
            SpawnFirekeeperSpecialActionBehavior.Mode mode = SpawnFirekeeperSpecialActionBehavior.getCurrentMode(disguise);
            // AWAKENING, HELD_AWAKENED and NONE keep the model's own animation. HELD_DORMANT
            // reuses the reversed awakening.
            return switch (mode) {
                case ANCHOR_DOWN -> SpeciesFirekeeperAnimations.ANCHOR_DOWN;
                case SPIN_LOOP -> SpeciesFirekeeperAnimations.ANCHORED_SPIN_LOOP;
                case AWAKENING -> original;
                case INVERSE_AWAKENING -> SpeciesFirekeeperAnimations.AWAKENING_REVERSE;
                case RECOVER -> SpeciesFirekeeperAnimations.RECOVER;
                case BRAKE -> SpeciesFirekeeperAnimations.BRAKE;
                case HELD_AWAKENED -> original;
                case HELD_DORMANT -> SpeciesFirekeeperAnimations.AWAKENING_REVERSE;
                case NONE -> original;
            };
        }
        return original;
    }

}
