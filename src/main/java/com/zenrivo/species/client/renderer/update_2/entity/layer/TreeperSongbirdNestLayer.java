/*
 * Draws each songbird nest attached to a treeper by looking up the nest's block entity renderer
 * and drawing it inside the canopy grid cell given by the nest's spot. The grid and cell
 * transforms come from TreeperCanopyLayer. In the main world pass, each nest's world-space bounds,
 * song origin and game time are passed to Nest.track, and light may be sampled at the nest's
 * centre.
 */
package com.zenrivo.species.client.renderer.update_2.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.species.Species;
import com.zenrivo.species.client.model.update_2.TreeperModel;
import com.zenrivo.species.compat.spawn.SpawnSongbirdNests;
import com.zenrivo.species.registry.SpeciesConfig;
import com.zenrivo.species.server.entity.mob.update_2.Treeper;
import com.zenrivo.species.server.entity.mob.update_2.TreeperSongbirdNests;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Draws songbird nest block entities in the treeper's canopy grid. During the
 * main world pass each nest's world-space bounds and song origin are recorded.
 */
public class TreeperSongbirdNestLayer extends RenderLayer<Treeper, TreeperModel<Treeper>> {

    /**
     * Static, so the missing-renderer warning appears at most once for all layers together.
     */
    private static boolean missingRendererReported;
    /**
     * Scratch vector reused by toWorld.
     */
    private final Vector4f corner = new Vector4f();

    public TreeperSongbirdNestLayer(RenderLayerParent<Treeper, TreeperModel<Treeper>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack stack, MultiBufferSource buffer, int packedLight, Treeper entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        List<TreeperSongbirdNests.Nest> list = entity.getSongbirdNests().list();
        // With no nests there is nothing to draw or track.
        if (list.isEmpty()) return;
        boolean worldPass = TreeperCanopyLayer.isMainWorldPass();
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        for (TreeperSongbirdNests.Nest nest : list) {
            BlockEntity blockEntity = nest.renderEntity(entity.level());
            BlockEntityRenderer<BlockEntity> renderer = blockEntity == null ? null : Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(blockEntity);
            // A nest with no block entity, or with no renderer for it, is skipped.
            if (renderer == null) {
                if (!missingRendererReported) {
                    missingRendererReported = true;
                    Species.LOGGER.warn("[treeper-nest] no renderer for spawn:songbird_nest, Treeper nests stay invisible");
                }
                continue;
            }
            TreeperSongbirdNests.Spot spot = nest.spot();
            stack.pushPose();
            // Trunk nests use the canopy's rest pose, so they stay put while the canopy animates.
            TreeperCanopyLayer.enterGrid(stack, getParentModel(), !spot.onTrunk());
            TreeperCanopyLayer.enterCell(stack, spot.x(), spot.y(), spot.z());
            int light = packedLight;
            // toWorld adds the camera position to the posed point. That gives world coordinates in
            // the main world pass, where the pose is relative to the camera. This is why tracking
            // and light sampling are limited to that pass.
            if (worldPass) {
                Matrix4f pose = stack.last().pose();
                Vec3 center = toWorld(pose, camera, 0.5, 0.5, 0.5);
                Vec3 song = spot.songOrigin();
                nest.track(worldBox(pose, camera, SpawnSongbirdNests.shape(spot.facing())), toWorld(pose, camera, song.x, song.y, song.z), entity.level().getGameTime());
                if (SpeciesConfig.TREEPER_DYNAMIC_LIGHTING.get()) {
                    // Dynamic lighting samples world light at the nest's centre block. Otherwise
                    // the entity's packedLight is used.
                    light = LevelRenderer.getLightColor(entity.level(), BlockPos.containing(center));
                }
            }
            renderer.render(blockEntity, partialTick, stack, buffer, light, OverlayTexture.NO_OVERLAY);
            stack.popPose();
        }
    }

    private Vec3 toWorld(Matrix4f pose, Vec3 camera, double x, double y, double z) {
        corner.set((float) x, (float) y, (float) z, 1.0F);
        pose.transform(corner);
        return new Vec3(camera.x + corner.x(), camera.y + corner.y(), camera.z + corner.z());
    }

    /** World-space bounds of the shape's eight transformed corners. */
    private AABB worldBox(Matrix4f pose, Vec3 camera, AABB shape) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, minZ = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1 and 2 of i pick max or min on x, y and z. For example, i = 5 gives maxX,
            // minY and maxZ. The pose can rotate the shape, so the bounds must cover all eight
            // transformed corners.
            Vec3 point = toWorld(pose, camera, (i & 1) == 0 ? shape.minX : shape.maxX, (i & 2) == 0 ? shape.minY : shape.maxY, (i & 4) == 0 ? shape.minZ : shape.maxZ);
            minX = Math.min(minX, point.x); minY = Math.min(minY, point.y); minZ = Math.min(minZ, point.z);
            maxX = Math.max(maxX, point.x); maxY = Math.max(maxY, point.y); maxZ = Math.max(maxZ, point.z);
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
