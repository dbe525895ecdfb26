// Stand-in for Spawn's FirekeeperMoltenLayer: draws the Firekeeper model again, translucent, with its molten texture.
package com.zenrivo.spawn.client.renderer.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.spawn.client.model.FirekeeperModel;
import com.zenrivo.spawn.entity.Firekeeper;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class FirekeeperMoltenLayer {
    public static final RenderType MOLTEN = RenderType.entityTranslucent(new ResourceLocation("spawn", "textures/entity/firekeeper_molten.png"));
    private final FirekeeperModel model;

    public FirekeeperMoltenLayer(FirekeeperModel model) { this.model = model; }

    public void render(PoseStack pose, MultiBufferSource buffers, int light, Firekeeper entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        model.renderToBuffer(pose, buffers.getBuffer(MOLTEN), light, OverlayTexture.NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
