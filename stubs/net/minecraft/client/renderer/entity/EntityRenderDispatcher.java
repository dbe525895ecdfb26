// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type (one PlayerRenderer for
// client players); render draws an entity at an offset from the current pose.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> renderers;
    private final PlayerRenderer playerRenderer;

    public EntityRenderDispatcher(EntityModelSet modelSet) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(modelSet);
        renderers = EntityRenderers.createEntityRenderers(context);
        playerRenderer = new PlayerRenderer(context, false);
    }

    /** Null for a type with no renderer. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Every client player gets this one wide-arm renderer, while Minecraft picks the slim one
        // by the skin model.
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderer;
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yRot, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) return;
        pose.pushPose();
        pose.translate(x, y, z);
        // No render offset, shadow, fire or hitbox is drawn around this, unlike Minecraft's
        // dispatcher.
        renderer.render(entity, yRot, partialTick, pose, buffers, light);
        pose.popPose();
    }
}
