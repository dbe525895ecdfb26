// Stand-in for Minecraft's PlayerModel: the humanoid with sleeves over its arms, which follow the arms.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve;
    public final ModelPart rightSleeve;

    /**
     * slim is ignored here, and the arms keep their four-pixel width in the mesh too; the game's
     * slim player has three-pixel arms.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        leftSleeve = root.getChild("left_sleeve");
        rightSleeve = root.getChild("right_sleeve");
    }

    public static MeshDefinition createMesh(CubeDeformation grow, boolean slim) {
        MeshDefinition mesh = HumanoidModel.createMesh(grow, 0);
        float width = slim ? 3 : 4;
        mesh.getRoot().addOrReplaceChild("left_sleeve", CubeListBuilder.create().addBox(-1, -2, -2, width, 12, 4, grow.extend(0.25F)), PartPose.offset(5, 2, 0));
        mesh.getRoot().addOrReplaceChild("right_sleeve", CubeListBuilder.create().addBox(-width + 1, -2, -2, width, 12, 4, grow.extend(0.25F)), PartPose.offset(-5, 2, 0));
        return mesh;
    }

    @Override
    protected List<ModelPart> parts() {
        List<ModelPart> parts = new ArrayList<>(super.parts());
        parts.add(leftSleeve);
        parts.add(rightSleeve);
        return parts;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        leftSleeve.copyFrom(leftArm);
        rightSleeve.copyFrom(rightArm);
    }
}
