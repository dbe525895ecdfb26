// Stand-in for Mojang's GlStateManager: no GL; hands out ids and keeps framebuffer bindings and attachments; the other calls do nothing.
package com.mojang.blaze3d.platform;

import static org.lwjgl.opengl.GL30.GL_COLOR_ATTACHMENT0;
import static org.lwjgl.opengl.GL30.GL_DRAW_FRAMEBUFFER;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER_COMPLETE;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT;
import static org.lwjgl.opengl.GL30.GL_READ_FRAMEBUFFER;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

public class GlStateManager {
    private static final Map<Integer, Integer> BOUND_FRAMEBUFFERS = new HashMap<>();
    private static final Map<Integer, Map<Integer, Integer>> ATTACHMENTS = new HashMap<>();
    private static int nextId = 1;

    /**
     * Textures and framebuffers share one counter starting at 1, so no id repeats across kinds; GL
     * hands out each kind of id separately.
     */
    public static int _genTexture() { return nextId++; }

    public static int glGenFramebuffers() { return nextId++; }

    public static void _bindTexture(int texture) {}

    public static void _texParameter(int target, int name, int value) {}

    public static void _texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, IntBuffer pixels) {}

    public static void _glBindFramebuffer(int target, int framebuffer) {
        if (target != GL_DRAW_FRAMEBUFFER) BOUND_FRAMEBUFFERS.put(GL_READ_FRAMEBUFFER, framebuffer);
        if (target != GL_READ_FRAMEBUFFER) BOUND_FRAMEBUFFERS.put(GL_DRAW_FRAMEBUFFER, framebuffer);
    }

    public static void _glFramebufferTexture2D(int target, int attachment, int textureTarget, int texture, int level) {
        ATTACHMENTS.computeIfAbsent(boundFramebuffer(target), id -> new HashMap<>()).put(attachment, texture);
    }

    /** Complete once a colour texture is attached. */
    public static int glCheckFramebufferStatus(int target) {
        return attachment(boundFramebuffer(target), GL_COLOR_ATTACHMENT0) > 0 ? GL_FRAMEBUFFER_COMPLETE : GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT;
    }

    /**
     * No pixels are copied here, unlike a real GL blit, so the destination keeps whatever it held.
     */
    public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {}

    public static void _viewport(int x, int y, int width, int height) {}

    public static void _depthMask(boolean flag) {}

    public static void _clearDepth(double depth) {}

    public static void _clear(int mask, boolean checkError) {}

    /** Stand-in: the framebuffer bound to the target (GL_FRAMEBUFFER reads the draw binding), 0 for the default. */
    public static int boundFramebuffer(int target) {
        return BOUND_FRAMEBUFFERS.getOrDefault(target == GL_FRAMEBUFFER ? GL_DRAW_FRAMEBUFFER : target, 0);
    }

    /** Stand-in: the texture attached to a framebuffer's attachment point, 0 when none. */
    public static int attachment(int framebuffer, int attachment) {
        return ATTACHMENTS.getOrDefault(framebuffer, Map.of()).getOrDefault(attachment, 0);
    }
}
