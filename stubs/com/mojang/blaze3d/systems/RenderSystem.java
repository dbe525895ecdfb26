// Stand-in for Mojang's RenderSystem: the shader state (matrices, vertex sorting, fog, colour) in fields; GL calls go to GlStateManager.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import org.joml.Matrix4f;

public class RenderSystem {
    private static final Matrix4f projectionMatrix = new Matrix4f();
    private static final Matrix4f modelViewMatrix = new Matrix4f();
    private static final PoseStack modelViewStack = new PoseStack();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;
    private static float shaderFogStart;
    private static float shaderFogEnd = 1.0F;
    private static FogShape shaderFogShape = FogShape.SPHERE;
    private static final float[] shaderFogColor = {0.0F, 0.0F, 0.0F, 0.0F};
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    /**
     * This sets the matrix at once on any thread; Minecraft's RenderSystem defers the change to
     * the render thread when called from another thread.
     */
    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix.set(matrix);
        vertexSorting = sorting;
    }

    public static VertexSorting getVertexSorting() { return vertexSorting; }

    public static PoseStack getModelViewStack() { return modelViewStack; }

    public static Matrix4f getModelViewMatrix() { return modelViewMatrix; }

    /** Shaders see the model-view stack's top only once this copies it. */
    public static void applyModelViewMatrix() { modelViewMatrix.set(modelViewStack.last().pose()); }

    public static float getShaderFogStart() { return shaderFogStart; }

    public static void setShaderFogStart(float start) { shaderFogStart = start; }

    public static float getShaderFogEnd() { return shaderFogEnd; }

    public static void setShaderFogEnd(float end) { shaderFogEnd = end; }

    public static FogShape getShaderFogShape() { return shaderFogShape; }

    public static void setShaderFogShape(FogShape shape) { shaderFogShape = shape; }

    public static float[] getShaderFogColor() { return shaderFogColor; }

    public static void setShaderFogColor(float red, float green, float blue, float alpha) {
        shaderFogColor[0] = red;
        shaderFogColor[1] = green;
        shaderFogColor[2] = blue;
        shaderFogColor[3] = alpha;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static void viewport(int x, int y, int width, int height) { GlStateManager._viewport(x, y, width, height); }

    public static void depthMask(boolean flag) { GlStateManager._depthMask(flag); }

    public static void clearDepth(double depth) { GlStateManager._clearDepth(depth); }

    public static void clear(int mask, boolean checkError) { GlStateManager._clear(mask, checkError); }
}
