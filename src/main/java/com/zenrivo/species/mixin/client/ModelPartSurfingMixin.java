/*
 * Temporarily replaces a model part's x and z rotations with values from SurfingPoseScope while
 * translateAndRotate applies them to the pose stack. The head injection saves the resting angles
 * and sets a flag, and the return injection restores them only when that flag is set, so the
 * fields are back to their earlier values once the method returns normally.
 */
package com.zenrivo.species.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.species.client.disguise.SurfingPoseScope;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModelPart.class)
public abstract class ModelPartSurfingMixin {

    @Shadow public float xRot;
    @Shadow public float zRot;

    /**
     * These hold the angles that were in place before the surf pose and are only meaningful while
     * species$surfing is true.
     */
    @Unique private float species$restXRot;
    @Unique private float species$restZRot;
    @Unique private boolean species$surfing;

    @Inject(method = "translateAndRotate", at = @At("HEAD"))
    private void species$applySurfPose(PoseStack poseStack, CallbackInfo ci) {
        float surfX = SurfingPoseScope.xRotation(this, this.xRot);
        float surfZ = SurfingPoseScope.zRotation(this, this.zRot);
        // When both rotations come back unchanged, nothing is stored and the flag stays false, so
        // the return injection does nothing.
        if (surfX == this.xRot && surfZ == this.zRot) return;

        this.species$restXRot = this.xRot;
        this.species$restZRot = this.zRot;
        this.species$surfing = true;
        this.xRot = surfX;
        this.zRot = surfZ;
    }

    @Inject(method = "translateAndRotate", at = @At("RETURN"))
    private void species$restoreRotation(PoseStack poseStack, CallbackInfo ci) {
        if (!this.species$surfing) return;
        // The flag is cleared first so that a later call needing no surf pose does not restore
        // these stale angles.
        this.species$surfing = false;
        this.xRot = this.species$restXRot;
        this.zRot = this.species$restZRot;
    }
}
