// Stand-in for Citadel's AdvancedModelBox: the animated box part, a BasicModelPart posed by its own
// translateAndRotate.
package com.github.alexthe666.citadel.client.model;

import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class AdvancedModelBox extends BasicModelPart {
    @Override
    public void translateRotate(PoseStack pose) { translateAndRotate(pose); }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(rotationPointX / 16.0F, rotationPointY / 16.0F, rotationPointZ / 16.0F);
        pose.mulPose(new Quaternionf().rotationZYX(rotateAngleZ, rotateAngleY, rotateAngleX));
    }
}
