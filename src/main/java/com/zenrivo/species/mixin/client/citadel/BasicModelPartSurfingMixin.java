/*
 * Routes the X and Z angles that Citadel's BasicModelPart reads in translateRotate through
 * SurfingPoseScope, passing the part instance along with each value. The Y angle is read as
 * stored.
 */
package com.zenrivo.species.mixin.client.citadel;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.zenrivo.species.client.disguise.SurfingPoseScope;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "com.github.alexthe666.citadel.client.model.basic.BasicModelPart", remap = false)
public abstract class BasicModelPartSurfingMixin {

    /**
     * In Citadel's BasicModelPart the method is translateRotate, not translateAndRotate. Each
     * rotateAngleX read there is routed through SurfingPoseScope.
     */
    @ModifyExpressionValue(
        method = "translateRotate",
        at = @At(value = "FIELD", target = "Lcom/github/alexthe666/citadel/client/model/basic/BasicModelPart;rotateAngleX:F"),
        remap = false
    )
    private float species$surfPitch(float original) {
        return SurfingPoseScope.xRotation(this, original);
    }

    /**
     * Roll counterpart of the pitch hook. If the method name or field descriptor no longer matches
     * the target, this injection has nothing to attach to.
     */
    @ModifyExpressionValue(
        method = "translateRotate",
        at = @At(value = "FIELD", target = "Lcom/github/alexthe666/citadel/client/model/basic/BasicModelPart;rotateAngleZ:F"),
        remap = false
    )
    private float species$surfRoll(float original) {
        return SurfingPoseScope.zRotation(this, original);
    }

}
