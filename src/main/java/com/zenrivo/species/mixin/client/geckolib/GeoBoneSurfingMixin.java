/*
 * Intercepts the three rotation values that GeckoLib's RenderUtils.rotateMatrixAroundBone gets
 * from a bone's getRotX, getRotY and getRotZ, and replaces each with what SurfingPoseScope returns
 * for that bone. Unlike the Citadel and Lionfish API mixins, all three axes are covered. The
 * handlers are static because the target method is static.
 */
package com.zenrivo.species.mixin.client.geckolib;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.species.client.disguise.SurfingPoseScope;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "software.bernie.geckolib.util.RenderUtils", remap = false)
public abstract class GeoBoneSurfingMixin {

    @ModifyExpressionValue(
        method = "rotateMatrixAroundBone",
        at = @At(value = "INVOKE", target = "Lsoftware/bernie/geckolib/core/animatable/model/CoreGeoBone;getRotX()F"),
        remap = false
    )
    private static float species$surfPitch(float original, PoseStack poseStack, @Coerce Object bone) {
        return SurfingPoseScope.xRotation(bone, original);
    }

    @ModifyExpressionValue(
        method = "rotateMatrixAroundBone",
        at = @At(value = "INVOKE", target = "Lsoftware/bernie/geckolib/core/animatable/model/CoreGeoBone;getRotY()F"),
        remap = false
    )
    private static float species$surfYaw(float original, PoseStack poseStack, @Coerce Object bone) {
        return SurfingPoseScope.yRotation(bone, original);
    }

    @ModifyExpressionValue(
        method = "rotateMatrixAroundBone",
        at = @At(value = "INVOKE", target = "Lsoftware/bernie/geckolib/core/animatable/model/CoreGeoBone;getRotZ()F"),
        remap = false
    )
    private static float species$surfRoll(float original, PoseStack poseStack, @Coerce Object bone) {
        return SurfingPoseScope.zRotation(bone, original);
    }

}
