// Stand-in for Minecraft's LivingEntityRenderer: turns the entity by its body yaw, flips the model
// upright, poses it and draws it with the entity's texture, between Forge's RenderLivingEvent.Pre
// (canceled: no draw) and Post.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public M getModel() { return model; }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, pose, buffers, light))) return;
        pose.pushPose();
        // Uses this tick's body yaw, not blended with the last tick's by partialTick as Minecraft
        // does.
        pose.mulPose(Axis.YP.rotationDegrees(180.0F - entity.yBodyRot));
        pose.scale(-1.0F, -1.0F, 1.0F);
        pose.translate(0.0F, -1.501F, 0.0F);
        // Limb swing is passed as zero, and no render layers or name tag follow, unlike Minecraft.
        model.setupAnim(entity, 0.0F, 0.0F, entity.tickCount + partialTick, entity.yHeadRot - entity.yBodyRot, entity.getXRot());
        model.renderToBuffer(pose, buffers.getBuffer(model.renderType(getTextureLocation(entity))), light, OverlayTexture.NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.popPose();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, pose, buffers, light));
    }
}
