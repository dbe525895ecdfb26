// Stand-in for GeckoLib's GeoEntityRenderer: draws an entity's baked bone model, turned by the entity's
// yaw; actuallyRender draws each bone posed about its pivot, with its boxes and its child bones.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.model.BakedGeoModel;
import software.bernie.geckolib.core.animatable.model.GeoBone;
import software.bernie.geckolib.util.RenderUtils;

public abstract class GeoEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    protected final BakedGeoModel model;

    protected GeoEntityRenderer(EntityRendererProvider.Context context, BakedGeoModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Always uses entityCutoutNoCull on the entity's texture, unlike GeckoLib, which asks
        // getRenderType so subclasses can choose another.
        RenderType renderType = RenderType.entityCutoutNoCull(getTextureLocation(entity));
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        actuallyRender(poseStack, entity, model, renderType, bufferSource, bufferSource.getBuffer(renderType), false, partialTick,
            packedLight, OverlayTexture.NO_OVERLAY, 1, 1, 1, 1);
        poseStack.popPose();
    }

    /**
     * Ignores renderType, bufferSource, isReRender and partialTick and runs no animations, so
     * bones keep whatever rotation they hold, unlike GeckoLib, which animates the model first when
     * not re-rendering.
     */
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
                               VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        for (GeoBone bone : model.topLevelBones()) renderRecursively(poseStack, bone, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    private void renderRecursively(PoseStack poseStack, GeoBone bone, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        poseStack.pushPose();
        poseStack.translate(bone.getPivotX() / 16.0F, bone.getPivotY() / 16.0F, bone.getPivotZ() / 16.0F);
        RenderUtils.rotateMatrixAroundBone(poseStack, bone);
        poseStack.translate(-bone.getPivotX() / 16.0F, -bone.getPivotY() / 16.0F, -bone.getPivotZ() / 16.0F);
        for (ModelPart.Cube cube : bone.cubes) cube.compile(poseStack.last(), buffer, light, overlay, red, green, blue, alpha);
        for (GeoBone child : bone.getChildBones()) renderRecursively(poseStack, child, buffer, light, overlay, red, green, blue, alpha);
        poseStack.popPose();
    }
}
