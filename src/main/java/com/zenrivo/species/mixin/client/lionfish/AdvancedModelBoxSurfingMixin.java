/*
 * Routes the X and Z angles that Lionfish API's AdvancedModelBox reads in translateAndRotate
 * through SurfingPoseScope, mirroring the Citadel hook for a class with the same field names. Y
 * reads pass through unaltered.
 */
package com.zenrivo.species.mixin.client.lionfish;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.zenrivo.species.client.disguise.SurfingPoseScope;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.github.L_Ender.lionfishapi.client.model.tools.AdvancedModelBox", remap = false)
public abstract class AdvancedModelBoxSurfingMixin {

    /**
     * Every rotateAngleX read inside translateAndRotate passes through SurfingPoseScope. The
     * field itself keeps its stored value.
     */
    @ModifyExpressionValue(
        method = "translateAndRotate",
        at = @At(value = "FIELD", target = "Lcom/github/L_Ender/lionfishapi/client/model/tools/AdvancedModelBox;rotateAngleX:F"),
        remap = false
    )
    private float species$surfPitch(float original) {
        return SurfingPoseScope.xRotation(this, original);
    }

    /**
     * Z counterpart of the pitch hook, passing this model box instance along with the value read.
     */
    @ModifyExpressionValue(
        method = "translateAndRotate",
        at = @At(value = "FIELD", target = "Lcom/github/L_Ender/lionfishapi/client/model/tools/AdvancedModelBox;rotateAngleZ:F"),
        remap = false
    )
    private float species$surfRoll(float original) {
        return SurfingPoseScope.zRotation(this, original);
    }

}
