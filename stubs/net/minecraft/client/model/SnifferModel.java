// Stand-in for Minecraft's SnifferModel: the sniffer's part tree (bone, body, head with ears, nose and
// lower beak, six legs) with one plain box per part; no animation.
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
        PartDefinition body = bone.addOrReplaceChild("body", CubeListBuilder.create().addBox(-12, -14, -20, 24, 28, 40), PartPose.ZERO);
        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create().addBox(-6, -8, -12, 12, 18, 12), PartPose.offset(0, 6, -20));
        head.addOrReplaceChild("left_ear", CubeListBuilder.create().addBox(0, 0, -3, 1, 18, 6), PartPose.offset(6, -8, -4));
        head.addOrReplaceChild("right_ear", CubeListBuilder.create().addBox(-1, 0, -3, 1, 18, 6), PartPose.offset(-6, -8, -4));
        head.addOrReplaceChild("nose", CubeListBuilder.create().addBox(-6, -2, -8, 12, 2, 8), PartPose.offset(0, -4, -12));
        head.addOrReplaceChild("lower_beak", CubeListBuilder.create().addBox(-6, -6, -8, 12, 12, 8), PartPose.offset(0, 2, -12));
        String[] legs = {"right_front_leg", "right_mid_leg", "right_hind_leg", "left_front_leg", "left_mid_leg", "left_hind_leg"};
        for (int i = 0; i < legs.length; i++) {
            bone.addOrReplaceChild(legs[i], CubeListBuilder.create().addBox(-3, -1, -4, 6, 10, 8), PartPose.offset(i < 3 ? -8 : 8, 10, -15 + i % 3 * 15));
        }
        // The game bakes the sniffer on a 192 by 192 texture, not 64 by 64.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() { return root; }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
}
