// Stand-in for the Lionfish API's BasicModelPart: a box model part (rotation point, angles, boxes) drawn
// posed by translateAndRotate: the rotation point in sixteenths of a block, then the angles Z, Y, X.
package com.github.L_Ender.lionfishapi.client.model.tools;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Quaternionf;

public class BasicModelPart {
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    protected final List<ModelPart.Cube> cubes = new ArrayList<>();

    public void setRotationPoint(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    public BasicModelPart addBox(float x, float y, float z, int width, int height, int depth) {
        cubes.add(new ModelPart.Cube(0, 0, x, y, z, width, height, depth, 0, 0, 0, 64, 64));
        return this;
    }

    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        pose.pushPose();
        translateAndRotate(pose);
        for (ModelPart.Cube cube : cubes) cube.compile(pose.last(), consumer, light, overlay, red, green, blue, alpha);
        pose.popPose();
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(rotationPointX / 16.0F, rotationPointY / 16.0F, rotationPointZ / 16.0F);
        pose.mulPose(new Quaternionf().rotationZYX(rotateAngleZ, rotateAngleY, rotateAngleX));
    }
}
