// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> renderers;

    public EntityRenderDispatcher(EntityModelSet modelSet) {
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(this, modelSet));
    }

    /** Null for a type with no renderer. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) { return (EntityRenderer<? super T>) renderers.get(entity.getType()); }
}
