/*
 * Routes the X and Z angles that Lionfish API's BasicModelPart reads through SurfingPoseScope,
 * supplying the part instance and the value as read. The stored fields stay as they were.
 */
package com.zenrivo.species.mixin.client.lionfish;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.zenrivo.species.client.disguise.SurfingPoseScope;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.github.L_Ender.lionfishapi.client.model.tools.BasicModelPart", remap = false)
public abstract class BasicModelPartSurfingMixin {

    /**
     * Unlike Citadel's BasicModelPart, this class's method is named translateAndRotate. Each
     * rotateAngleX read is routed through SurfingPoseScope.
     */
    @ModifyExpressionValue(
        method = "translateAndRotate",
        at = @At(value = "FIELD", target = "Lcom/github/L_Ender/lionfishapi/client/model/tools/BasicModelPart;rotateAngleX:F"),
        remap = false
    )
    private float species$surfPitch(float original) {
        return SurfingPoseScope.xRotation(this, original);
    }

    /**
     * Roll hook. Only reads inside translateAndRotate are affected; any other read of rotateAngleZ
     * sees the stored value.
     */
    @ModifyExpressionValue(
        method = "translateAndRotate",
        at = @At(value = "FIELD", target = "Lcom/github/L_Ender/lionfishapi/client/model/tools/BasicModelPart;rotateAngleZ:F"),
        remap = false
    )
    private float species$surfRoll(float original) {
        return SurfingPoseScope.zRotation(this, original);
    }

}
