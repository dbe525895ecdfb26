// Stand-in for GeckoLib's RenderUtils: turns the pose by a bone's rotation (Z, Y, then X).
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public final class RenderUtils {
    private RenderUtils() {}

    public static void rotateMatrixAroundBone(PoseStack poseStack, CoreGeoBone bone) {
        float z = bone.getRotZ();
        float y = bone.getRotY();
        float x = bone.getRotX();
        poseStack.mulPose(new Quaternionf().rotationZYX(z, y, x));
    }
}
