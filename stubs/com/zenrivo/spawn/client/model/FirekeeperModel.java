// Stand-in for Spawn's FirekeeperModel: its parts (all/allRot/body/torso/frontPlane, arms) and a setupAnim
// that plays the firekeeper's four animations, the awakening one last; its own animations are blank here.
package com.zenrivo.spawn.client.model;

import com.zenrivo.spawn.entity.Firekeeper;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class FirekeeperModel extends HierarchicalModel<Firekeeper> {
    private static final AnimationDefinition IDLE = AnimationDefinition.Builder.withLength(2.0F).looping().build();
    private static final AnimationDefinition ATTACK = AnimationDefinition.Builder.withLength(1.0F).build();
    private static final AnimationDefinition DORMANT = AnimationDefinition.Builder.withLength(1.0F).build();
    private static final AnimationDefinition AWAKENING = AnimationDefinition.Builder.withLength(2.0F).build();
    private final ModelPart root;

    public FirekeeperModel(ModelPart root) { this.root = root; }

    @Override
    public ModelPart root() { return root; }

    @Override
    public void setupAnim(Firekeeper entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        root.getAllParts().forEach(ModelPart::resetPose);
        this.animate(entity.idleAnimationState, IDLE, ageInTicks, 1.0F);
        this.animate(entity.attackAnimationState, ATTACK, ageInTicks, 1.0F);
        this.animate(entity.dormantAnimationState, DORMANT, ageInTicks, 1.0F);
        this.animate(entity.awakeningAnimationState, AWAKENING, ageInTicks, 1.0F);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition allRot = mesh.getRoot().addOrReplaceChild("all", CubeListBuilder.create(), PartPose.offset(0, 24, 0))
            .addOrReplaceChild("allRot", CubeListBuilder.create(), PartPose.ZERO);
        PartDefinition body = allRot.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0, -12, 0));
        PartDefinition torso = body.addOrReplaceChild("torso", CubeListBuilder.create().addBox(-6, -12, -4, 12, 12, 8), PartPose.ZERO);
        torso.addOrReplaceChild("frontPlane", CubeListBuilder.create().addBox(-5, -10, -5, 10, 8, 1), PartPose.ZERO);
        body.addOrReplaceChild("leftArm", CubeListBuilder.create().addBox(0, 0, -2, 4, 12, 4), PartPose.offset(6, -10, 0));
        body.addOrReplaceChild("rightArm", CubeListBuilder.create().addBox(-4, 0, -2, 4, 12, 4), PartPose.offset(-6, -10, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
