/*
 * Model for the Fracture. createBodyLayer builds a bone chain that SpeciesClientSetup registers
 * under LAYER_LOCATION. Each frame, setupAnim resets every part and then layers the walk cycle and
 * three AnimationStates from the entity on top, in a fixed order. The entity decides which states
 * run; the model only applies them.
 */
package com.zenrivo.species.client.model.update_4;

import com.zenrivo.species.Species;
import com.zenrivo.species.server.entity.mob.update_4.Fracture;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * The Fracture, posed by {@link FractureAnimations}. Its geometry is a placeholder: the bones the
 * animations name, without cubes.
 */
public class FractureModel<T extends Fracture> extends HierarchicalModel<T> {

    /**
     * Registered with createBodyLayer under the key "species:fracture", layer "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(Species.MOD_ID, "fracture"), "main");

    private final ModelPart root;

    public FractureModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The root bone sits 24 units down in model space, at the feet. The chain is all, body,
        // then torso and neck; the neck is 20 units up, the head 4 above it and the face 3 towards
        // -z. The texture size is 64 by 64.
        PartDefinition all = mesh.getRoot().addOrReplaceChild("all", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        PartDefinition body = all.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild("torso", CubeListBuilder.create(), PartPose.ZERO);
        PartDefinition neck = body.addOrReplaceChild("neck", CubeListBuilder.create(), PartPose.offset(0.0F, -20.0F, 0.0F));
        PartDefinition head = neck.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, -4.0F, 0.0F));
        head.addOrReplaceChild("face", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -3.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The keyframes add to each part's current pose, so without this reset the offsets would
        // pile up from one frame to the next.
        this.root().getAllParts().forEach(ModelPart::resetPose);
        // animateWalk scales the cycle by min(limbSwingAmount × 2.5, 1): at 0.2 the walk plays at
        // half strength, and from 0.4 at full.
        this.animateWalk(FractureAnimations.WALK, limbSwing, limbSwingAmount, 2.0F, 2.5F);
        // Each state changes the pose only while the entity has it started; later calls add on top
        // of earlier ones.
        this.animate(entity.idleAnimationState, FractureAnimations.IDLE, ageInTicks);
        this.animate(entity.examineAnimationState, FractureAnimations.EXAMINE, ageInTicks);
        this.animate(entity.placeAnimationState, FractureAnimations.PLACE, ageInTicks);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }
}
