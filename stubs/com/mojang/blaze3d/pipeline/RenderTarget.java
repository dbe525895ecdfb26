// Stand-in for Mojang's RenderTarget: a framebuffer with a colour texture and, when asked, a depth texture.
package com.mojang.blaze3d.pipeline;

import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.TextureUtil;

public abstract class RenderTarget {
    public int width;
    public int height;
    public int frameBufferId = -1;
    protected int colorTextureId = -1;
    protected int depthBufferId = -1;
    public final boolean useDepth;

    public RenderTarget(boolean useDepth) { this.useDepth = useDepth; }

    /** Stand-in: new ids for the framebuffer and its textures on each resize. */
    public void resize(int width, int height, boolean clearError) {
        this.width = width;
        this.height = height;
        frameBufferId = GlStateManager.glGenFramebuffers();
        colorTextureId = TextureUtil.generateTextureId();
        if (useDepth) depthBufferId = TextureUtil.generateTextureId();
    }

    public void bindWrite(boolean setViewport) {
        GlStateManager._glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId);
        if (setViewport) GlStateManager._viewport(0, 0, width, height);
    }

    public int getColorTextureId() { return colorTextureId; }

    public int getDepthTextureId() { return depthBufferId; }
}
