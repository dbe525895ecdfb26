/*
 * Draws a treeper's canopy by placing a spruce leaf block model in every leaf cell of a 6×8×8
 * shape, inside a block grid anchored to the model's trunk and canopy parts. Each treeper gets a
 * CanopyCache that records the tessellated leaves once into a TreeperCanopyMesh, in grid space.
 * Each frame the mesh is replayed under the current pose, with per-quad back-face culling. If
 * recording fails or produces nothing, the canopy is tessellated straight into the frame's buffer
 * instead. The grid helpers and the pass check are shared with the nest layer, so nests land in
 * the same cells.
 */
package com.zenrivo.species.client.renderer.update_2.entity.layer;

import com.google.common.collect.MapMaker;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrivo.species.Species;
import com.zenrivo.species.client.model.update_2.TreeperModel;
import com.zenrivo.species.registry.SpeciesConfig;
import com.zenrivo.species.server.entity.mob.update_2.Treeper;
import com.zenrivo.species.server.entity.mob.update_2.TreeperCanopyShape;
import com.zenrivo.species.server.entity.mob.update_2.TreeperSongbirdNests;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Draws the treeper's canopy as spruce leaf blocks. The tessellated leaves are
 * recorded into a cached mesh and replayed under the current pose; if the mesh
 * cannot be recorded the canopy is tessellated every frame instead. Back-face
 * culling is skipped outside the main world pass and during shader shadow passes.
 */
public class TreeperCanopyLayer extends RenderLayer<Treeper, TreeperModel<Treeper>> {

    /**
     * Under dynamic lighting this is the longest a mesh is reused before re-recording; under
     * static lighting it is the shortest wait before an empty mesh is recorded again.
     */
    private static final int REFRESH_INTERVAL_TICKS = 10;
    /**
     * A change in body yaw larger than this, in degrees, re-records a dynamically lit mesh,
     * because its recorded light depends on where each cell sits in the world.
     */
    private static final float REFRESH_YAW_DEGREES = 5.0F;
    /** One cache per treeper, held by weak keys. */
    private static final Map<Treeper, CanopyCache> CACHES = new MapMaker().weakKeys().makeMap();
    /**
     * Holds the failure reasons already logged, so each distinct reason is warned about only once
     * and not on every retry.
     */
    private static final Set<String> REPORTED_FALLBACKS = new HashSet<>();
    /** Resolved once by reflection, since Iris is optional. */
    private static Object irisApi;
    /**
     * Stays null when the Iris class is not found, and isShadowPass then returns false.
     */
    private static Method shadowPassQuery;
    /**
     * irisResolved makes the lookup run only once; irisFailed is never cleared, and once set every
     * later query reports a shadow pass.
     */
    private static boolean irisResolved;
    private static boolean irisFailed;

    public TreeperCanopyLayer(RenderLayerParent<Treeper, TreeperModel<Treeper>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack stack, MultiBufferSource buffer, int packedLight, Treeper entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The push/pop pair keeps the grid transforms from leaking into later layers.
        stack.pushPose();
        enterGrid(stack, getParentModel(), true);
        BlockState state = Blocks.SPRUCE_LEAVES.defaultBlockState();
        // Fast graphics draws the leaves as opaque solid geometry, and other modes use cutout. The
        // cache keys on this choice, so switching modes re-records the mesh.
        RenderType renderType = Minecraft.getInstance().options.graphicsMode().get() == GraphicsStatus.FAST ? RenderType.solid() : RenderType.cutoutMipped();
        BakedModel model = Minecraft.getInstance().getBlockRenderer().getBlockModel(state);
        // Interpolating between the previous and current tick's body yaw keeps light positions and
        // the yaw refresh check smooth between ticks.
        float bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        boolean dynamicLight = SpeciesConfig.TREEPER_DYNAMIC_LIGHTING.get();
        // The map has weak keys, so an entry is dropped once its treeper is no longer strongly
        // reachable elsewhere.
        CanopyCache cache = CACHES.computeIfAbsent(entity, key -> new CanopyCache());
        if (cache.needsRefresh(entity, model, renderType, bodyRot, dynamicLight)) {
            cache.refresh(this, entity, state, model, renderType, bodyRot, dynamicLight);
        }
        // An empty mesh means the last recording threw or produced no vertices, so the leaves are
        // tessellated straight into the buffer.
        if (cache.mesh.isEmpty()) {
            renderCanopy(entity, stack, buffer, state, partialTick, dynamicLight);
        } else {
            // Under dynamic lighting emit replays each vertex's light as it was recorded from the
            // world. Otherwise the whole canopy uses this frame's packedLight.
            cache.mesh.emit(buffer.getBuffer(renderType), stack.last(), backFaceCullingAllowed(), dynamicLight, packedLight);
        }
        stack.popPose();
    }

    /**
     * Moves into the canopy's block grid: the model root, the trunk, then either
     * the animated canopy part or its rest pose, then down to the grid floor.
     * Shared with {@link TreeperSongbirdNestLayer} so nests sit in the same grid.
     */
    static void enterGrid(PoseStack stack, TreeperModel<?> model, boolean followCanopy) {
        model.root().translateAndRotate(stack);
        model.getTrunk().translateAndRotate(stack);
        if (followCanopy) {
            model.getCanopy().translateAndRotate(stack);
        } else {
            PartPose rest = model.getCanopy().getInitialPose();
            // Part poses are in 1/16-block units, hence the divide. The rest pose ignores
            // animation, so cells reached this way do not sway with the canopy.
            stack.translate(rest.x / 16.0F, rest.y / 16.0F, rest.z / 16.0F);
        }
        stack.translate(0.0, -5.5, 0.0);
    }

    /** Moves to one block cell of the grid, mirrored on x and y. */
    static void enterCell(PoseStack stack, int x, int y, int z) {
        // Traced for cell (0,0,0), a unit block ends up spanning x from -1 to 0 and y from about
        // 11.999 to 13.009. The negative scales mirror it on x and y. The 1.01 stretch makes each
        // block slightly taller than the one-block spacing, so vertically stacked cells overlap a
        // little.
        stack.translate(-1 - x, 12 - y, z);
        stack.scale(-1.0F, -1.01F, 1.0F);
        stack.translate(-1.0F, -0.999F, 0.0F);
    }

    static boolean isMainWorldPass() {
        // m23 of a perspective projection matrix is nonzero and that of an orthographic one is
        // zero, so this is true only for a perspective view outside a shader shadow pass.
        return RenderSystem.getProjectionMatrix().m23() != 0.0F && !isShadowPass();
    }

    private static boolean backFaceCullingAllowed() {
        // Culling in emit measures faces against the pose origin as the viewer, so it is only
        // turned on under the same conditions as isMainWorldPass.
        return RenderSystem.getProjectionMatrix().m23() != 0.0F && !isShadowPass();
    }

    private static boolean isShadowPass() {
        if (!irisResolved) {
            irisResolved = true;
            try {
                Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                irisApi = api.getMethod("getInstance").invoke(null);
                shadowPassQuery = api.getMethod("isRenderingShadowPass");
            } catch (ClassNotFoundException ignored) {
                return false;
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // Iris is present but its API could not be reached. From here on every call
                // returns true, which keeps culling off.
                irisFailed = true;
                Species.LOGGER.warn("[treeper-canopy] shader shadow pass query unavailable, backface culling stays off: {}", e.toString());
            }
        }
        if (irisFailed) return true;
        // Reached with a null query only when the Iris class was not found.
        if (shadowPassQuery == null) return false;
        try {
            return (Boolean) shadowPassQuery.invoke(irisApi);
        } catch (ReflectiveOperationException | RuntimeException e) {
            irisFailed = true;
            Species.LOGGER.warn("[treeper-canopy] shader shadow pass query failed, backface culling stays off: {}", e.toString());
            return true;
        }
    }

    private static void reportFallback(String reason) {
        // Set.add returns false for a reason already logged, which suppresses the repeat.
        if (REPORTED_FALLBACKS.add(reason)) {
            Species.LOGGER.warn("[treeper-canopy] canopy cache failed, drawing it every frame: {}", reason);
        }
    }

    /** Unbatched fallback, draws the canopy every frame. */
    private void renderCanopy(Treeper entity, PoseStack poseStack, MultiBufferSource buffer, BlockState state, float partialTick, boolean dynamicLight) {
        // Same choices as in render, recomputed here because only the block state is passed in.
        RenderType renderType = Minecraft.getInstance().options.graphicsMode().get() == GraphicsStatus.FAST ? RenderType.solid() : RenderType.cutoutMipped();
        BakedModel model = Minecraft.getInstance().getBlockRenderer().getBlockModel(state);
        float bodyRot = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        tesselateCanopy(entity, poseStack, buffer.getBuffer(renderType), state, model, renderType, bodyRot, dynamicLight);
    }

    private void tesselateCanopy(Treeper entity, PoseStack poseStack, VertexConsumer consumer, BlockState state, BakedModel model, RenderType renderType, float bodyRot, boolean dynamicLight) {
        ModelBlockRenderer renderer = Minecraft.getInstance().getBlockRenderer().getModelRenderer();
        // Every tessellate call gets the same fixed seed. Each leaf block's random model choices
        // therefore repeat between frames, and between recorded and direct drawing.
        RandomSource random = RandomSource.create();
        // Scans the 6 layers of the 8×8 shape. isLeaf picks the filled positions, and
        // cellX/cellY/cellZ map them to grid cells.
        for (int y = 0; y < 6; y++) {
            for (int z = 0; z < 8; z++) {
                for (int x = 0; x < 8; x++) {
                    if (TreeperCanopyShape.isLeaf(y, x, z)) {
                        poseStack.pushPose();
                        int cellX = TreeperCanopyShape.cellX(x);
                        int cellY = TreeperCanopyShape.cellY(y);
                        int cellZ = TreeperCanopyShape.cellZ(z);
                        enterCell(poseStack, cellX, cellY, cellZ);
                        // The light sample is taken at the block containing the cell centre in
                        // world space. That centre is placed by toWorld from the entity position
                        // and body yaw, with the base raised 0.95 blocks while the treeper is not
                        // planted.
                        BlockPos lightPos = BlockPos.containing(TreeperSongbirdNests.toWorld(
                            entity.getX(), entity.getY() + (entity.isPlanted() ? 0.0 : 0.95), entity.getZ(),
                            bodyRot, cellX + 0.5, cellY + 0.5, cellZ + 0.5));
                        // Both paths read level light at lightPos. tesselateBlock may apply smooth
                        // lighting and tesselateWithoutAO does not. Passing false for side checks
                        // draws every face whatever its neighbours are.
                        if (dynamicLight) {
                            renderer.tesselateBlock(entity.level(), model, state, lightPos, poseStack, consumer, false, random, 42L, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, renderType);
                        } else {
                            renderer.tesselateWithoutAO(entity.level(), model, state, lightPos, poseStack, consumer, false, random, 42L, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, renderType);
                        }
                        poseStack.popPose();
                    }
                }
            }
        }
    }

    /**
     * A treeper's recorded canopy mesh and the inputs it was recorded with.
     * Static lighting reuses the mesh; dynamic lighting re-records it when the
     * entity moves, turns or the refresh interval passes.
     */
    private static final class CanopyCache {
        private final TreeperCanopyMesh mesh = new TreeperCanopyMesh();
        private BakedModel model;
        private RenderType renderType;
        /**
         * Only read by the interval checks, which the first needsRefresh never reaches, because
         * model and renderType start null.
         */
        private long refreshedAtTick = Long.MIN_VALUE;
        /* Only checked while dynamic lighting is on. */
        private BlockPos origin = BlockPos.ZERO;
        private float bodyRot;
        /**
         * Counts recordings. It is only compared with zero, to stagger the first one.
         */
        private int refreshes;
        /**
         * Reason for the latest recording's outcome, and "none" after a non-empty recording.
         */
        private String failure = "none";
        private boolean dynamicLight;

        private boolean needsRefresh(Treeper entity, BakedModel model, RenderType renderType, float bodyRot, boolean dynamicLight) {
            // Any change of block model, render type or lighting mode makes the recorded mesh
            // stale, so it is always rebuilt.
            if (this.model != model || this.renderType != renderType || this.dynamicLight != dynamicLight) return true;
            if (!dynamicLight) {
                // A static mesh is reused for good. Only an empty one is retried, and at most once
                // every REFRESH_INTERVAL_TICKS.
                return mesh.isEmpty() && entity.level().getGameTime() - refreshedAtTick >= REFRESH_INTERVAL_TICKS;
            }
            if (!entity.blockPosition().equals(origin)) return true;
            // degreesDifference wraps around 360. For example, 355° to 3° is an 8° change, which
            // is over 5°, so the mesh refreshes.
            if (Mth.abs(Mth.degreesDifference(this.bodyRot, bodyRot)) > REFRESH_YAW_DEGREES) return true;
            return entity.level().getGameTime() - refreshedAtTick >= REFRESH_INTERVAL_TICKS;
        }

        private void refresh(TreeperCanopyLayer layer, Treeper entity, BlockState state, BakedModel model, RenderType renderType, float bodyRot, boolean dynamicLight) {
            long gameTime = entity.level().getGameTime();
            this.dynamicLight = dynamicLight;
            this.model = model;
            this.renderType = renderType;
            origin = entity.blockPosition();
            this.bodyRot = bodyRot;
            // On the first recording the stamp is moved back by id mod 10. With id 23 at game time
            // 1000 it becomes 997, so the timed refresh comes at tick 1007 instead of 1010. This
            // spreads treepers' refreshes over different ticks.
            refreshedAtTick = refreshes == 0 ? gameTime - entity.getId() % REFRESH_INTERVAL_TICKS : gameTime;
            refreshes++;
            mesh.begin();
            try {
                // A fresh identity PoseStack records the vertices in grid space, independent of
                // where the entity is drawn. emit applies the real pose later.
                layer.tesselateCanopy(entity, new PoseStack(), mesh, state, model, renderType, bodyRot, dynamicLight);
                mesh.finish();
                failure = mesh.isEmpty() ? "empty-record" : "none";
            } catch (RuntimeException | LinkageError e) {
                // Clears any vertices recorded before the exception, so the mesh is empty and
                // render takes the direct path.
                mesh.begin();
                failure = e.getClass().getSimpleName() + ":" + e.getMessage();
            }
            if (mesh.isEmpty()) reportFallback(failure);
        }
    }
}
