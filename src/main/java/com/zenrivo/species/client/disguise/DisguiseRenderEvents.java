/*
 * Replaces the drawing of any living entity that has a disguise body. It cancels the entity's own
 * render, runs the body's behaviours' preRender, and draws the body at the wearer's origin inside
 * a SpawnSurfingCompat scope that may tilt it. Companions from DisguiseTopologyRegistry are then
 * drawn after that scope. The same partial tick, pose stack, buffers and light are passed through,
 * so body and companions match the wearer's frame.
 */
package com.zenrivo.species.client.disguise;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.server.disguise.panacea.DisguiseTopologyRegistry;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a Wicked Mask wearer as its disguise: the wearer's own draw is canceled and its body is
 * drawn in its place, with the behaviours' preRender, the Spawn seal surfing pose and the
 * disguise's sub-entities (companions).
 */
@Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DisguiseRenderEvents {

    private DisguiseRenderEvents() {}

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity wearer = event.getEntity();
        LivingEntity body = ((LivingEntityAccess) wearer).getDisguisedEntity();
        // Entities without a body take the normal render path.
        if (body == null) return;
        // Canceling keeps the wearer's own model from being drawn under the body.
        event.setCanceled(true);

        Minecraft minecraft = Minecraft.getInstance();
        // The player's own inventory screen draws the player in its box.
        boolean inInventory = wearer == minecraft.player && minecraft.screen instanceof InventoryScreen;
        float partialTick = event.getPartialTick();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        // try-with-resources closes the surfing scope even if preRender or the draw throws. The
        // scope is open before preRender, so behaviours run with it in place.
        try (SpawnSurfingCompat surfing = SpawnSurfingCompat.begin(wearer, body, inInventory)) {
            DisguiseBehaviorRegistry.get(body).preRender(wearer, body, partialTick, inInventory);
            // The push and pop keep the surfing rotation on the body alone.
            pose.pushPose();
            surfing.applyBodyRotation(pose);
            if (dispatcher.getRenderer(body) instanceof LivingEntityRenderer<?, ?> renderer) {
                // bindModel is called only for living renderers, because only they expose a model.
                SpawnSurfingCompat.bindModel(body, renderer.getModel());
            }
            // The body is drawn at 0,0,0 because the pose stack is already at the wearer, and it
            // is turned by the body's own yaw.
            dispatcher.render(body, 0, 0, 0, body.getYRot(), partialTick, pose, buffers, event.getPackedLight());
            pose.popPose();
        }
        // Companions are drawn after the pop, so the surfing rotation does not reach them.
        for (Entity companion : DisguiseTopologyRegistry.collectSubEntities(wearer, body)) {
            // Places each companion relative to the wearer: a companion at (10, 65, 0) with the
            // wearer at (8, 64, 0) is drawn at (2, 1, 0).
            Vec3 at = companion.position().subtract(wearer.position());
            dispatcher.render(companion, at.x, at.y, at.z, companion.getYRot(), partialTick, pose, buffers, event.getPackedLight());
        }
    }
}
