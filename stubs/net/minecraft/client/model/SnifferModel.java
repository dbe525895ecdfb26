// Stand-in for Minecraft's SnifferModel: the sniffer's part tree (bone, body, head with ears, nose and
// lower beak, six legs) with plain boxes; no animation.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.sniffer.Sniffer;

public class SnifferModel<T extends Sniffer> extends HierarchicalModel<T> {
    private final ModelPart root;

    public SnifferModel(ModelPart root) { this.root = root; }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition bone = mesh.getRoot().addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(0, 5, 0));
        PartDefinition body = bone.addOrReplaceChild("body", CubeListBuilder.create().texOffs(62, 68).addBox(-12.5F, -14, -20, 25, 29, 40), PartPose.ZERO);
        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(8, 15).addBox(-6.5F, -7.5F, -11.5F, 13, 18, 11), PartPose.offset(0, 6.5F, -19.5F));
        head.addOrReplaceChild("left_ear", CubeListBuilder.create().texOffs(2, 0).addBox(0, 0, -3, 1, 19, 7), PartPose.offset(6.5F, -7.5F, -4.5F));
        head.addOrReplaceChild("right_ear", CubeListBuilder.create().texOffs(48, 0).addBox(-1, 0, -3, 1, 19, 7), PartPose.offset(-6.5F, -7.5F, -4.5F));
        head.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(10, 45).addBox(-6.5F, -2, -9, 13, 2, 9), PartPose.offset(0, -4.5F, -11.5F));
        head.addOrReplaceChild("lower_beak", CubeListBuilder.create().texOffs(10, 57).addBox(-6.5F, -7, -8, 13, 12, 9), PartPose.offset(0, 2.5F, -12.5F));
        String[] legs = {"right_front_leg", "right_mid_leg", "right_hind_leg", "left_front_leg", "left_mid_leg", "left_hind_leg"};
        for (int i = 0; i < legs.length; i++) {
            CubeListBuilder cubes = CubeListBuilder.create().texOffs(i < 3 ? 32 : 0, 87 + i % 3 * 18).addBox(-3.5F, -1, -4, 7, 10, 8);
            bone.addOrReplaceChild(legs[i], cubes, PartPose.offset(i < 3 ? -7.5F : 7.5F, 10, -15 + i % 3 * 15));
        }
        return LayerDefinition.create(mesh, 192, 192);
    }

    @Override
    public ModelPart root() { return root; }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
}
