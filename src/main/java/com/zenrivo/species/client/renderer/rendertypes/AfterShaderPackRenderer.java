/*
 * Holds back geometry submitted during a level pass and draws it after that pass ends, on top of
 * whatever the pass left in the main target. buffer() hands out one builder per render type. On
 * the first call of a batch, it also snapshots the matrices, vertex sorting, fog and shader color.
 * The stage handler tracks nested passes through levelDepth, allows recording only at depth 1, and
 * calls draw() at the outer AFTER_LEVEL. draw() copies the main color into scene and binds a
 * framebuffer built from the main color texture and a private depth texture. It then sets the
 * fog-overlay shader's inputs, replays the snapshot, flushes every builder and restores the
 * earlier state.
 */
package com.zenrivo.species.client.renderer.rendertypes;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.zenrivo.species.Species;
import com.zenrivo.species.registry.SpeciesInternalShaders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import static org.lwjgl.opengl.GL11.GL_COLOR_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_DEPTH_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_DEPTH_COMPONENT;
import static org.lwjgl.opengl.GL11.GL_FLOAT;
import static org.lwjgl.opengl.GL11.GL_NEAREST;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_2D;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_MAG_FILTER;
import static org.lwjgl.opengl.GL11.GL_TEXTURE_MIN_FILTER;
import static org.lwjgl.opengl.GL30.GL_COLOR_ATTACHMENT0;
import static org.lwjgl.opengl.GL30.GL_DEPTH_ATTACHMENT;
import static org.lwjgl.opengl.GL30.GL_DRAW_FRAMEBUFFER;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER_COMPLETE;
import static org.lwjgl.opengl.GL30.GL_READ_FRAMEBUFFER;

/**
 * Registered on the Forge bus for the client side only, so onRenderLevelStage receives every level
 * stage event there.
 */
@Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class AfterShaderPackRenderer {
    /**
     * Every method returns the consumer itself or does nothing, so anything written to it is
     * dropped.
     */
    public static final VertexConsumer DISCARD = new VertexConsumer() {
        @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        @Override public void m_5752_() {}
        @Override public void m_7404_(int red, int green, int blue, int alpha) {}
        @Override public void m_141991_() {}
    };

    /**
     * One builder per render type. The LinkedHashMap keeps first-use order, which is the order
     * draw() flushes them in. Entries are never removed, so builders are reused across batches.
     */
    private static final Map<RenderType, BufferBuilder> BUILDERS = new LinkedHashMap<>();
    /**
     * Snapshot taken on the first buffer() call of a batch and replayed in draw(), because by
     * AFTER_LEVEL the live RenderSystem state may no longer match the state the geometry was
     * recorded under.
     */
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final float[] FOG_COLOR = new float[4];
    private static final float[] SHADER_COLOR = new float[4];

    private static VertexSorting sorting = VertexSorting.f_276450_;
    private static FogShape fogShape = FogShape.SPHERE;
    private static float fogStart;
    private static float fogEnd;

    /**
     * recording is true only while exactly one level pass is open. pending is true from the first
     * buffer() call until the batch is drawn or discarded.
     */
    private static boolean recording;
    private static boolean pending;
    /**
     * Copy of the main color buffer, sampled as SceneColor. It is created lazily and resized to
     * follow the main target.
     */
    private static TextureTarget scene;

    /**
     * Count of AFTER_SKY stages not yet matched by AFTER_WEATHER, so a level pass rendered inside
     * another one shows up as depth 2.
     */
    private static int levelDepth;

    /**
     * GL objects are created lazily and kept afterwards; -1 means not yet created or not yet
     * sized.
     */
    private static int depthTexture = -1, depthWidth = -1, depthHeight = -1;
    private static int framebuffer = -1;
    /**
     * What was attached when completeness was last checked, so glCheckFramebufferStatus runs only
     * after a change and framebufferComplete carries the answer between frames.
     */
    private static int attachedColor = -1, attachedDepth = -1;
    private static int attachedWidth = -1, attachedHeight = -1;
    /**
     * warnedFramebuffer limits the incomplete-framebuffer warning to a single log line.
     */
    private static boolean framebufferComplete, warnedFramebuffer;

    private AfterShaderPackRenderer() {
    }

    public static boolean isRecording() {
        return recording;
    }

    /**
     * Does not check recording itself. The snapshot is taken only when no batch is pending, so
     * later calls in the same batch keep the first state. Repeated calls with the same type return
     * the same builder, and m_166779_ runs only while m_85732_ is false for it.
     */
    public static VertexConsumer buffer(RenderType type) {
        if (!pending) {
            pending = true;
            PROJECTION.set(RenderSystem.getProjectionMatrix());
            MODEL_VIEW.set(RenderSystem.getModelViewMatrix());
            sorting = RenderSystem.getVertexSorting();
            fogStart = RenderSystem.getShaderFogStart();
            fogEnd = RenderSystem.getShaderFogEnd();
            fogShape = RenderSystem.getShaderFogShape();
            System.arraycopy(RenderSystem.getShaderFogColor(), 0, FOG_COLOR, 0, 4);
            System.arraycopy(RenderSystem.getShaderColor(), 0, SHADER_COLOR, 0, 4);
        }

        BufferBuilder builder = BUILDERS.computeIfAbsent(type, k -> new BufferBuilder(k.m_110507_()));
        if (!builder.m_85732_()) {
            builder.m_166779_(type.m_173186_(), type.m_110508_());
        }
        return builder;
    }

    /**
     * Example with one nested pass: the outer AFTER_SKY gives depth 1 and recording on, and the
     * nested AFTER_SKY gives depth 2 and recording off. The nested AFTER_WEATHER returns to 1 and
     * recording resumes. The outer AFTER_WEATHER gives 0 and recording off, and the outer
     * AFTER_LEVEL then draws.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        RenderLevelStageEvent.Stage stage = event.getStage();
        if (stage == RenderLevelStageEvent.Stage.AFTER_SKY) {
            levelDepth++;
            // A batch still pending when an outer pass starts was never drawn, so it is dropped
            // rather than mixed with this pass's geometry.
            if (levelDepth == 1 && pending) {
                discard();
            }
            recording = levelDepth == 1;
        } else if (stage == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            // Clamped at 0 so an unmatched AFTER_WEATHER cannot push the depth negative and keep
            // the next pass from reaching 1.
            levelDepth = Math.max(0, levelDepth - 1);
            recording = levelDepth == 1;
        } else if (stage == RenderLevelStageEvent.Stage.AFTER_LEVEL && levelDepth == 0) {
            // Only the outer pass ends the batch. A nested pass's AFTER_LEVEL comes while the outer
            // pass is still open (depth 1), and leaves its batch recording.
            recording = false;
            if (pending) {
                draw();
            }
        }
    }

    /**
     * Clears pending so the next buffer() call takes a fresh snapshot. Each builder for which
     * m_85732_ is true is passed through m_231175_ and m_231200_ without being drawn.
     */
    private static void discard() {
        pending = false;
        for (BufferBuilder builder : BUILDERS.values()) {
            if (builder.m_85732_()) {
                builder.m_231175_().m_231200_();
            }
        }
    }

    /**
     * Runs only at the outer AFTER_LEVEL with a batch pending. Without the shader the batch is
     * dropped before any GL work.
     */
    private static void draw() {
        RenderTarget main = Minecraft.m_91087_().m_91385_();
        ShaderInstance shader = SpeciesInternalShaders.getRenderTypeFogOverlayBackground();
        if (shader == null) {
            discard();
            return;
        }

        // The copy is made before bindTarget attaches main's color texture for drawing, so the
        // shader samples a separate texture rather than the one it writes to.
        copyScene(main);
        // On an incomplete framebuffer the batch is dropped and main is rebound through m_83947_,
        // as on the success path.
        if (!bindTarget(main)) {
            discard();
            main.m_83947_(true);
            return;
        }
        // Cleared here because the builders are flushed below and discard() is not called on this
        // path.
        pending = false;

        // Falls back to main's own depth texture when ShaderPackCompat returns -1, which happens
        // with no shader pack or after a failed read.
        int sceneDepth = ShaderPackCompat.depthTextureWithoutTranslucents();
        shader.m_173350_("SceneColor", scene.m_83975_());
        shader.m_173350_("SceneDepth", sceneDepth >= 0 ? sceneDepth : main.m_83980_());
        shader.m_173356_("DepthNear").m_5985_(0.05F);
        shader.m_173356_("DepthFar").m_5985_(Minecraft.m_91087_().f_91063_.m_172790_());

        // Live state is saved here and restored below in reverse order, so rendering after this
        // event sees the values it had before.
        Matrix4f oldProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting oldSorting = RenderSystem.getVertexSorting();
        float oldFogStart = RenderSystem.getShaderFogStart();
        float oldFogEnd = RenderSystem.getShaderFogEnd();
        FogShape oldFogShape = RenderSystem.getShaderFogShape();
        float[] oldFogColor = RenderSystem.getShaderFogColor().clone();
        float[] oldShaderColor = RenderSystem.getShaderColor().clone();

        PoseStack stack = RenderSystem.getModelViewStack();
        // Pushes the model-view stack and overwrites its top with the snapshot; the matching pop
        // below puts the previous matrix back.
        stack.m_85836_();
        stack.m_85850_().m_252922_().set(MODEL_VIEW);
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(PROJECTION, sorting);
        RenderSystem.setShaderFogStart(fogStart);
        RenderSystem.setShaderFogEnd(fogEnd);
        RenderSystem.setShaderFogShape(fogShape);
        RenderSystem.setShaderFogColor(FOG_COLOR[0], FOG_COLOR[1], FOG_COLOR[2], FOG_COLOR[3]);
        RenderSystem.setShaderColor(SHADER_COLOR[0], SHADER_COLOR[1], SHADER_COLOR[2], SHADER_COLOR[3]);

        // Flushed in first-use order with the sorting captured at recording time.
        for (Map.Entry<RenderType, BufferBuilder> entry : BUILDERS.entrySet()) {
            entry.getKey().m_276775_(entry.getValue(), sorting);
        }

        RenderSystem.setShaderColor(oldShaderColor[0], oldShaderColor[1], oldShaderColor[2], oldShaderColor[3]);
        RenderSystem.setShaderFogColor(oldFogColor[0], oldFogColor[1], oldFogColor[2], oldFogColor[3]);
        RenderSystem.setShaderFogShape(oldFogShape);
        RenderSystem.setShaderFogEnd(oldFogEnd);
        RenderSystem.setShaderFogStart(oldFogStart);
        RenderSystem.setProjectionMatrix(oldProjection, oldSorting);
        stack.m_85849_();
        RenderSystem.applyModelViewMatrix();

        main.m_83947_(true);
    }

    /**
     * Only color is blitted, at main's full size, so the filter never scales. scene is reallocated
     * through m_83941_ whenever main's width or height changes, for example after a resize from
     * 1920x1080 to 1280x720. The read and draw framebuffers are left bound to main and scene until
     * bindTarget rebinds.
     */
    private static void copyScene(RenderTarget main) {
        if (scene == null) {
            scene = new TextureTarget(main.f_83915_, main.f_83916_, false, Minecraft.f_91002_);
        } else if (scene.f_83915_ != main.f_83915_ || scene.f_83916_ != main.f_83916_) {
            scene.m_83941_(main.f_83915_, main.f_83916_, Minecraft.f_91002_);
        }
        GlStateManager._glBindFramebuffer(GL_READ_FRAMEBUFFER, main.f_83920_);
        GlStateManager._glBindFramebuffer(GL_DRAW_FRAMEBUFFER, scene.f_83920_);
        GlStateManager._glBlitFrameBuffer(0, 0, main.f_83915_, main.f_83916_, 0, 0, main.f_83915_, main.f_83916_,
                GL_COLOR_BUFFER_BIT, GL_NEAREST);
    }

    /**
     * Storage is reallocated only when the requested size differs from the last one. The first
     * call always allocates because depthWidth and depthHeight start at -1. The texture holds
     * float depth with no initial data and nearest filtering, and bindTarget clears it before each
     * use.
     */
    private static int depthTexture(int width, int height) {
        if (depthTexture < 0) depthTexture = TextureUtil.generateTextureId();
        if (width != depthWidth || height != depthHeight) {
            depthWidth = width;
            depthHeight = height;
            GlStateManager._bindTexture(depthTexture);
            GlStateManager._texParameter(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            GlStateManager._texParameter(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
            GlStateManager._texImage2D(GL_TEXTURE_2D, 0, GL_DEPTH_COMPONENT, width, height, 0, GL_DEPTH_COMPONENT,
                    GL_FLOAT, null);
        }
        return depthTexture;
    }

    /**
     * Attachments are set on every call, while the completeness check runs only when the color id,
     * depth id or size differs from the last check. A cached failure makes every later call return
     * false until one of those changes.
     */
    private static boolean bindTarget(RenderTarget main) {
        if (framebuffer < 0) framebuffer = GlStateManager.glGenFramebuffers();

        int color = main.m_83975_();
        int depth = depthTexture(main.f_83915_, main.f_83916_);
        GlStateManager._glBindFramebuffer(GL_FRAMEBUFFER, framebuffer);
        GlStateManager._glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, color, 0);
        GlStateManager._glFramebufferTexture2D(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT, GL_TEXTURE_2D, depth, 0);

        if (color != attachedColor || depth != attachedDepth || main.f_83915_ != attachedWidth ||
                main.f_83916_ != attachedHeight) {
            attachedColor = color;
            attachedDepth = depth;
            attachedWidth = main.f_83915_;
            attachedHeight = main.f_83916_;
            int status = GlStateManager.glCheckFramebufferStatus(GL_FRAMEBUFFER);
            framebufferComplete = status == GL_FRAMEBUFFER_COMPLETE;
            if (!framebufferComplete && !warnedFramebuffer) {
                warnedFramebuffer = true;
                Species.LOGGER.warn("Could not build the framebuffer that draws the Flaminco sky fade after the shader pack (status {}), the fade is skipped while a shader pack is on", status);
            }
        }
        if (!framebufferComplete) return false;

        // The viewport covers main's full size. The private depth attachment is cleared to the far
        // value 1.0, so the fade is depth-tested only against itself. depthMask is enabled first
        // because a masked depth buffer is not cleared.
        RenderSystem.viewport(0, 0, main.f_83915_, main.f_83916_);
        RenderSystem.depthMask(true);
        RenderSystem.clearDepth(1.0D);
        RenderSystem.clear(GL_DEPTH_BUFFER_BIT, Minecraft.f_91002_);
        return true;
    }
}
