// Stand-in for Minecraft's HierarchicalModel: an entity model drawn from one root part.
package net.minecraft.client.model;

import java.util.Optional;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public HierarchicalModel() { this(RenderType::entityCutoutNoCull); }

    public HierarchicalModel(Function<ResourceLocation, RenderType> renderType) { super(renderType); }

    public abstract ModelPart root();

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        root().render(pose, consumer, light, overlay, red, green, blue, alpha);
    }

    private static final Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

    protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks) { animate(state, definition, ageInTicks, 1.0F); }

    /** A started state plays its definition from the tick it started at, 50 ms a tick. */
    protected void animate(AnimationState state, AnimationDefinition definition, float ageInTicks, float speed) {
        // Elapsed time is worked out from the start tick, with speed scaling all of it; the game's
        // HierarchicalModel first updates the state's accumulated time at this speed and plays
        // from that.
        state.ifStarted(started -> KeyframeAnimations.animate(this, definition,
            (long) ((ageInTicks - started.getStartTick()) * 50.0F * speed), 1.0F, ANIMATION_VECTOR_CACHE));
    }

    protected void animateWalk(AnimationDefinition definition, float limbSwing, float limbSwingAmount, float maxSpeed, float scaleFactor) {
        long elapsed = (long) (limbSwing * 50.0F * maxSpeed);
        KeyframeAnimations.animate(this, definition, elapsed, Math.min(limbSwingAmount * scaleFactor, 1.0F), ANIMATION_VECTOR_CACHE);
    }

    protected void applyStatic(AnimationDefinition definition) { KeyframeAnimations.animate(this, definition, 0L, 1.0F, ANIMATION_VECTOR_CACHE); }

    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        if (name.equals("root")) return Optional.of(root());
        return root().getAllParts().filter(part -> part.hasChild(name)).findFirst().map(part -> part.getChild(name));
    }
}
