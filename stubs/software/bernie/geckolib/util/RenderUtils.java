// Stand-in for GeckoLib's RenderUtils: turns the pose by a bone's rotation (Z, Y, then X).
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public final class RenderUtils {
    private RenderUtils() {}

    public static void rotateMatrixAroundBone(PoseStack poseStack, CoreGeoBone bone) {
        poseStack.mulPose(new Quaternionf().rotationZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX()));
    }
}
