/*
 * Routes the X and Z rotation angles that Citadel's AdvancedModelBox reads in translateAndRotate
 * through SurfingPoseScope, so the rotation applied can differ from the stored angles. The Y angle
 * is not intercepted here.
 */
package com.zenrivo.species.mixin.client.citadel;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.zenrivo.species.client.disguise.SurfingPoseScope;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.github.alexthe666.citadel.client.model.AdvancedModelBox", remap = false)
public abstract class AdvancedModelBoxSurfingMixin {

    /**
     * Every read of rotateAngleX inside translateAndRotate goes through SurfingPoseScope, while
     * the stored field stays unchanged.
     */
    @ModifyExpressionValue(
        method = "translateAndRotate",
        at = @At(value = "FIELD", target = "Lcom/github/alexthe666/citadel/client/model/AdvancedModelBox;rotateAngleX:F"),
        remap = false
    )
    private float species$surfPitch(float original) {
        return SurfingPoseScope.xRotation(this, original);
    }

    /**
     * Same hook for rotateAngleZ. Only translateAndRotate sees the returned value, and the stored
     * field is left unchanged.
     */
    @ModifyExpressionValue(
        method = "translateAndRotate",
        at = @At(value = "FIELD", target = "Lcom/github/alexthe666/citadel/client/model/AdvancedModelBox;rotateAngleZ:F"),
        remap = false
    )
    private float species$surfRoll(float original) {
        return SurfingPoseScope.zRotation(this, original);
    }

}
