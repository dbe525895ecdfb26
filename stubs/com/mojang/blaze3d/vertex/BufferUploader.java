// Stand-in for Mojang's BufferUploader: a draw records its vertices with the render state it was drawn with.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import static org.lwjgl.opengl.GL30.GL_DRAW_FRAMEBUFFER;

public class BufferUploader {
    private static final List<Draw> DRAWS = new ArrayList<>();

    /** Stand-in: one draw call and the state it saw. */
    public record Draw(List<Vector3f> vertices, Matrix4f projection, Matrix4f modelView, VertexSorting sorting, float fogStart,
                       float fogEnd, FogShape fogShape, float[] fogColor, int framebuffer) {}

    public static void drawWithShader(BufferBuilder.RenderedBuffer buffer) {
        DRAWS.add(new Draw(buffer.vertices(), new Matrix4f(RenderSystem.getProjectionMatrix()), new Matrix4f(RenderSystem.getModelViewMatrix()),
            RenderSystem.getVertexSorting(), RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd(), RenderSystem.getShaderFogShape(),
            RenderSystem.getShaderFogColor().clone(), GlStateManager.boundFramebuffer(GL_DRAW_FRAMEBUFFER)));
        buffer.release();
    }

    /** Stand-in: every draw so far. */
    public static List<Draw> draws() { return DRAWS; }
}
