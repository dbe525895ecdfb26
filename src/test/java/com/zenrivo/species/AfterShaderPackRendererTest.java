/*
 * Tests that AfterShaderPackRenderer records vertices written between the AFTER_SKY and
 * AFTER_WEATHER stage events. It draws them as one batch at AFTER_LEVEL, using the projection,
 * model-view, sorting and fog of the level pass. The game's later state is restored after that
 * draw. Other tests check that the batch is dropped when its shader failed to load, and that
 * ShaderPackCompat answers both with and without Iris on the class path. Stage events are posted
 * on the Forge bus by hand, in frame order.
 */
package com.zenrivo.species;

import static net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_LEVEL;
import static net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_SKY;
import static net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_WEATHER;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.opengl.GL30.GL_COLOR_ATTACHMENT0;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.zenrivo.species.client.renderer.rendertypes.AfterShaderPackRenderer;
import com.zenrivo.species.client.renderer.rendertypes.ShaderPackCompat;
import com.zenrivo.species.registry.SpeciesInternalShaders;

import java.io.FileNotFoundException;
import java.util.List;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.targets.DepthTexture;
import net.irisshaders.iris.targets.RenderTargets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class AfterShaderPackRendererTest {

    private static final RenderType TYPE = RenderType.entityTranslucent(new ResourceLocation("species", "textures/entity/flaminco.png"));

    private static void stage(RenderLevelStageEvent.Stage stage) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage));
    }

    /** A renderer in the level pass: a quad into the batch while it records, into nothing otherwise. */
    private static void drawQuad() {
        // buffer is only asked for while recording; at any other time the quad goes to DISCARD and
        // leaves no trace.
        VertexConsumer out = AfterShaderPackRenderer.isRecording() ? AfterShaderPackRenderer.buffer(TYPE) : AfterShaderPackRenderer.DISCARD;
        // corner & 1 and corner >> 1 give the corners (0,0), (1,0), (0,1), (1,1), all at z = -5.
        for (int corner = 0; corner < 4; corner++) out.vertex(corner & 1, corner >> 1, -5).color(255, 128, 64, 200).endVertex();
    }

    /**
     * One minimal frame: open the level pass, write one quad, close the pass, then flush at
     * AFTER_LEVEL.
     */
    private static void frame() {
        stage(AFTER_SKY);
        drawQuad();
        stage(AFTER_WEATHER);
        stage(AFTER_LEVEL);
    }

    private static List<BufferUploader.Draw> draws() {
        return BufferUploader.draws();
    }

    @Test
    void aBatchWrittenInTheLevelPassIsDrawnOnceAtAfterLevelWithThatPassStateThenTheStateIsRestored() {
        TestGame.start();
        Matrix4f levelProjection = new Matrix4f().perspective(1.2F, 854 / 480F, 0.05F, 768F);
        Matrix4f handProjection = new Matrix4f().perspective(1.3F, 854 / 480F, 0.05F, 768F);
        // Draws made before the test are counted, so the assertions only look at draws this test
        // causes.
        int before = draws().size();

        stage(AFTER_SKY);
        // The state set here, inside the level pass, is what the batch must still be drawn with
        // after the game changes it below.
        RenderSystem.setProjectionMatrix(levelProjection, VertexSorting.DISTANCE_TO_ORIGIN);
        RenderSystem.getModelViewStack().pushPose();
        RenderSystem.getModelViewStack().translate(0, -1.62F, 0);
        RenderSystem.applyModelViewMatrix();
        // A copy, because the live model-view matrix changes when the pose is popped later.
        Matrix4f levelModelView = new Matrix4f(RenderSystem.getModelViewMatrix());
        RenderSystem.setShaderFogStart(96);
        RenderSystem.setShaderFogEnd(192);
        RenderSystem.setShaderFogShape(FogShape.CYLINDER);
        RenderSystem.setShaderFogColor(0.6F, 0.7F, 0.9F, 1);
        drawQuad();
        // A second AFTER_SKY opens a nested pass, and recording stops inside it, so the next quad
        // is discarded.
        stage(AFTER_SKY);
        assertFalse(AfterShaderPackRenderer.isRecording());
        drawQuad();
        stage(AFTER_WEATHER);
        // The nested pass ends; the outer one still records.
        stage(AFTER_LEVEL);
        // This quad goes into the outer batch, which then holds 8 vertices with the first one.
        drawQuad();
        // AFTER_WEATHER closes the outer pass; nothing is drawn yet.
        stage(AFTER_WEATHER);

        // After the level pass the game moves on with other state.
        RenderSystem.getModelViewStack().popPose();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(handProjection, VertexSorting.ORTHOGRAPHIC_Z);
        RenderSystem.setShaderFogStart(Float.MAX_VALUE);
        RenderSystem.setShaderFogShape(FogShape.SPHERE);
        // The flush is one draw for the whole batch, even though the projection, sorting,
        // model-view and fog have changed since the pass.
        stage(AFTER_LEVEL);

        assertEquals(before + 1, draws().size());
        BufferUploader.Draw draw = draws().get(before);
        // Two quads of four vertices each; the quad from the nested pass is not included.
        assertEquals(8, draw.vertices().size());
        assertEquals(levelProjection, draw.projection());
        assertEquals(levelModelView, draw.modelView());
        assertEquals(VertexSorting.DISTANCE_TO_ORIGIN, draw.sorting());
        assertEquals(96, draw.fogStart());
        assertEquals(192, draw.fogEnd());
        assertEquals(FogShape.CYLINDER, draw.fogShape());
        assertArrayEquals(new float[] {0.6F, 0.7F, 0.9F, 1}, draw.fogColor());
        RenderTarget main = Minecraft.getInstance().getMainRenderTarget();
        // The batch draws into a framebuffer whose colour attachment is the main target's colour
        // texture.
        assertEquals(main.getColorTextureId(), GlStateManager.attachment(draw.framebuffer(), GL_COLOR_ATTACHMENT0));
        // With no shader pack, the fog overlay shader's SceneDepth sampler reads the main target's
        // depth texture.
        assertEquals(main.getDepthTextureId(), SpeciesInternalShaders.getRenderTypeFogOverlayBackground().sampler("SceneDepth"));

        // After the draw, each piece of state the game set after the pass is back as it was,
        // including the bound framebuffer.
        assertEquals(handProjection, RenderSystem.getProjectionMatrix());
        assertEquals(VertexSorting.ORTHOGRAPHIC_Z, RenderSystem.getVertexSorting());
        // The identity matrix, since the level pass's translation was popped before the flush.
        assertEquals(new Matrix4f(), RenderSystem.getModelViewMatrix());
        assertEquals(Float.MAX_VALUE, RenderSystem.getShaderFogStart());
        assertEquals(FogShape.SPHERE, RenderSystem.getShaderFogShape());
        assertEquals(main.frameBufferId, GlStateManager.boundFramebuffer(GL_FRAMEBUFFER));

        // A second AFTER_LEVEL with no new recording draws nothing, because the batch is gone
        // after its one draw.
        stage(AFTER_LEVEL);
        assertEquals(before + 1, draws().size());
    }

    @Test
    void withoutItsShaderTheBatchIsDroppedAndNothingIsDrawn() {
        TestGame.start();
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        int before = draws().size();

        // A provider that fails every lookup leaves the fog overlay shader unloaded, so its getter
        // returns null.
        modBus.post(new RegisterShadersEvent(location -> {
            throw new FileNotFoundException(location.toString());
        }));
        assertNull(SpeciesInternalShaders.getRenderTypeFogOverlayBackground());
        // Without the shader the recorded quad is dropped, and the draw count does not move.
        frame();
        assertEquals(before, draws().size());

        // Loading from the class path brings the shader back, and the next frame's single quad is
        // drawn with 4 vertices.
        modBus.post(new RegisterShadersEvent(ResourceProvider.classpath()));
        frame();
        assertEquals(before + 1, draws().size());
        assertEquals(4, draws().get(before).vertices().size());
    }

    @Test
    void shaderPackCompatAnswersNoPackWithoutIrisAndReadsThePackDepthWithIt() throws Exception {
        // Loaded where no Iris class can be found, both static methods still answer: no pack in
        // use, depth texture -1.
        Class<?> withoutIris = withoutIris(ShaderPackCompat.class.getName());
        assertEquals(false, withoutIris.getMethod("isShaderPackInUse").invoke(null));
        assertEquals(-1, withoutIris.getMethod("depthTextureWithoutTranslucents").invoke(null));

        TestGame.start();
        assertFalse(ShaderPackCompat.isShaderPackInUse());
        assertEquals(-1, ShaderPackCompat.depthTextureWithoutTranslucents());
        // Once Iris has a pipeline, a pack counts as in use. After a frame, SceneDepth reads that
        // pipeline's depth texture id, 77, instead of the main target's.
        Iris.getPipelineManager().setPipeline(new IrisRenderingPipeline(new RenderTargets(new DepthTexture(77))));
        try {
            assertTrue(ShaderPackCompat.isShaderPackInUse());
            frame();
            assertEquals(77, SpeciesInternalShaders.getRenderTypeFogOverlayBackground().sampler("SceneDepth"));
        } finally {
            // Cleared in finally so that later tests start with no pipeline, even if an assertion
            // failed.
            Iris.getPipelineManager().setPipeline(null);
        }
    }

    /** The class as a game without Iris loads it: its own copy, where no net.irisshaders class is found. */
    private static Class<?> withoutIris(String name) throws ClassNotFoundException {
        ClassLoader game = AfterShaderPackRendererTest.class.getClassLoader();
        // Passing true to forName runs the copy's static initialiser at once, so any Iris
        // reference it makes goes through the refusing loader below.
        return Class.forName(name, true, new ClassLoader(game) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                // Any Iris class is refused, as it would be in a game without Iris.
                if (className.startsWith("net.irisshaders.")) throw new ClassNotFoundException(className);
                // Other classes come from the parent as usual. Only the named class is defined
                // anew here, so its own references resolve through this loader.
                if (!className.equals(name)) return super.loadClass(className, resolve);
                // The class's bytes are read from the parent's resources and defined as a separate
                // copy in this loader.
                try (var in = game.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        });
    }
}
