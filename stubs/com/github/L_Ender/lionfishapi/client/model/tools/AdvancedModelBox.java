// Stand-in for the Lionfish API's AdvancedModelBox: the animated box part, a BasicModelPart posed by its own
// translateAndRotate.
package com.github.L_Ender.lionfishapi.client.model.tools;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class AdvancedModelBox extends BasicModelPart {
    @Override
    public void translateAndRotate(PoseStack pose) {
        pose.translate(rotationPointX / 16.0F, rotationPointY / 16.0F, rotationPointZ / 16.0F);
        pose.mulPose(new Quaternionf().rotationZYX(rotateAngleZ, rotateAngleY, rotateAngleX));
    }
}
