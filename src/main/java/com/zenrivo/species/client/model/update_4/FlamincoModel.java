/*
 * Builds the Flaminco mesh and poses it each frame from the entity's state. createBodyLayer
 * defines a part tree with two branches under one root part: a body carrying hat, head, leg
 * feathers and two three-segment wings, and a legs group of two leg, shin and foot chains. The
 * constructor looks those parts up by the same names. setupAnim first resets every part, then adds
 * look and flight tilt. It then picks which branches are visible from the flying, ground and
 * transition states, and layers the walk, keyframed and static fly animations on top.
 */
package com.zenrivo.species.client.model.update_4;

import com.zenrivo.species.server.entity.mob.update_4.Flaminco;
import com.zenrivo.species.server.entity.util.SpeciesPose;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class FlamincoModel extends HierarchicalModel<Flaminco> {
	private final ModelPart root;
	private final ModelPart all;
	private final ModelPart body;
	private final ModelPart hat;
	private final ModelPart rightWingBase;
	private final ModelPart rightWing;
	private final ModelPart rightWingTip;
	private final ModelPart leftWingBase;
	private final ModelPart leftWing;
	private final ModelPart leftWingTip;
	private final ModelPart legFeathers;
	private final ModelPart head;
	private final ModelPart legs;
	private final ModelPart leftLeg;
	private final ModelPart leftShin;
	private final ModelPart leftFoot;
	private final ModelPart rightLeg;
	private final ModelPart rightShin;
	private final ModelPart rightFoot;

	/**
	 * Resolves each part by the child names given in createBodyLayer, following the same parent
	 * chain, so a rename there must be matched here or the lookup fails at construction.
	 */
	public FlamincoModel(ModelPart root) {
		this.root = root;
		this.all = root.getChild("all");
		this.body = this.all.getChild("body");
		this.hat = this.body.getChild("hat");
		this.rightWingBase = this.body.getChild("rightWingBase");
		this.rightWing = this.rightWingBase.getChild("rightWing");
		this.rightWingTip = this.rightWing.getChild("rightWingTip");
		this.leftWingBase = this.body.getChild("leftWingBase");
		this.leftWing = this.leftWingBase.getChild("leftWing");
		this.leftWingTip = this.leftWing.getChild("leftWingTip");
		this.legFeathers = this.body.getChild("legFeathers");
		this.head = this.body.getChild("head");
		this.legs= this.all.getChild("legs");
		this.leftLeg = this.legs.getChild("leftLeg");
		this.leftShin = this.leftLeg.getChild("leftShin");
		this.leftFoot = this.leftShin.getChild("leftFoot");
		this.rightLeg = this.legs.getChild("rightLeg");
		this.rightShin = this.rightLeg.getChild("rightShin");
		this.rightFoot = this.rightShin.getChild("rightFoot");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	@Override
	public void setupAnim(Flaminco entity, float limbAngle, float limbDistance, float entityTickCount, float headYaw, float headPitch) {
		// Every later rotation is added with += or -=, so restoring each part's default pose first
		// keeps those offsets from piling up across frames.
		this.root().getAllParts().forEach(ModelPart::resetPose);
		// Set absolutely after the reset, placing the leg feathers 3 units below their defined
		// offset of 0.
		this.legFeathers.y = 3;
		// The body, not the head, follows the look direction: it takes 60% of the pitch and all of
		// the yaw, both converted from degrees.
		this.body.xRot += headPitch * Mth.DEG_TO_RAD * 0.6F;
		this.body.y += Mth.clamp(headPitch * 0.15F, 0, 0);
		this.body.yRot += headYaw * Mth.DEG_TO_RAD;
		if (entity.isFlying()) {
			// The fractional part of the render tick is the blend factor between the previous and
			// current flight angles, e.g. 100.25 against tickCount 100 gives 0.25.
			float partial = entityTickCount - entity.tickCount;
			// flight roll and pitch are stored in degrees
			this.body.zRot += Mth.lerp(partial, entity.prevFlightRoll, entity.flightRoll) / Mth.RAD_TO_DEG;
			this.body.xRot += Mth.lerp(partial, entity.prevFlightPitch, entity.flightPitch) * 0.4F / Mth.RAD_TO_DEG;
		}
		// The head part is built in createBodyLayer but is hidden on every frame, so it is never
		// drawn.
		this.head.visible = false;
		// Leg tilt is 40% of head pitch in radians, clamped to 0..1 so negative pitch leaves the
		// legs straight; e.g. 30 degrees gives about 0.21 rad.
		float legRot = headPitch * Mth.DEG_TO_RAD * 0.4F;
		this.leftLeg.xRot += Mth.clamp(legRot, 0, 1);
		this.rightLeg.xRot += Mth.clamp(legRot, 0, 1);
		// Each shin turns back by its leg's full angle, so the lower leg keeps its reset direction
		// while the upper leg tilts.
		this.leftShin.xRot -= this.leftLeg.xRot;
		this.rightShin.xRot -= this.rightLeg.xRot;
		// Wings show when airborne in flight and legs show when grounded or not flying; during
		// take-off or landing both sets show, so the transition animations can move either.
		boolean wingsVisible = entity.isFlying() && !entity.onGround() || entity.takeOffAnimationState.isStarted() || entity.landAnimationState.isStarted();
		boolean legsVisible = !entity.isFlying() || entity.onGround() || entity.takeOffAnimationState.isStarted() || entity.landAnimationState.isStarted();
		this.leftWingBase.visible = wingsVisible;
		this.rightWingBase.visible = wingsVisible;
		// While carrying a passenger, the legs and feathers stay visible even in the air.
		this.legs.visible = entity.isVehicle() || legsVisible;
		this.legFeathers.visible = entity.isVehicle() || legsVisible;

		// The walk cycle runs when not flying, or on the ground while take-off or landing plays; 6
		// and 8 are the maximum animation speed and the scale that turns limb distance into speed.
		if (entity.onGround() && entity.takeOffAnimationState.isStarted() || entity.onGround() && entity.landAnimationState.isStarted() || !entity.isFlying()) {
			this.animateWalk(FlamincoAnimations.WALK, limbAngle, limbDistance, 6f, 8f);
		}
		// Each keyframe animation contributes only while its state is started, with its time taken
		// from entityTickCount.
		this.animate(entity.flapAnimationState, FlamincoAnimations.FLAP, entityTickCount);
		this.animate(entity.closeWingsAnimationState, FlamincoAnimations.CLOSE_WINGS, entityTickCount);
		this.animate(entity.openWingsAnimationState, FlamincoAnimations.OPEN_WINGS, entityTickCount);
		this.animate(entity.landAnimationState, FlamincoAnimations.LAND, entityTickCount);
		this.animate(entity.takeOffAnimationState, FlamincoAnimations.TAKE_OFF, entityTickCount);
		this.animate(entity.startCarryingAnimationState, FlamincoAnimations.START_CARRYING, entityTickCount);
		this.animate(entity.stopCarryingAnimationState, FlamincoAnimations.STOP_CARRYING, entityTickCount);

		// The held flight pose is skipped while take-off or landing plays, so it does not compete
		// with those keyframes; the FLAPPING pose also triggers it regardless of the flying flag.
		if ((entity.isFlying() && !entity.onGround() || entity.getPose() == SpeciesPose.FLAPPING.get()) && !entity.takeOffAnimationState.isStarted() && !entity.landAnimationState.isStarted()) {
			this.applyStatic(FlamincoAnimations.FLY);
		}
	}

	/**
	 * Offsets are in model units with y growing downward; body and legs pivot 39 above the all
	 * part. Tracing a leg gives 2 (leg) + 16 (shin) + 18 (foot) + 2.9 (foot plate) = 38.9, so the
	 * flat foot plate sits 0.1 above the all pivot.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition all = partdefinition.addOrReplaceChild("all", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		PartDefinition body = all.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 27).addBox(-5.95F, -11.0F, -4.6F, 12.0F, 11.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.05F, -39.0F, -1.4F));

		body.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -1.8333F, -7.5F, 14.0F, 13.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(56, 9).addBox(-2.0F, -1.8333F, -10.5F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(56, 0).addBox(-4.0F, -1.8333F, 6.5F, 8.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(0.05F, -10.1667F, 1.9F));

		PartDefinition rightWingBase = body.addOrReplaceChild("rightWingBase", CubeListBuilder.create().texOffs(36, 53).addBox(-7.5F, -0.75F, -3.0F, 8.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-6.35F, -5.25F, -1.6F));
		PartDefinition rightWing = rightWingBase.addOrReplaceChild("rightWing", CubeListBuilder.create().texOffs(48, 40).addBox(-12.0F, -1.0F, -5.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(-7.5F, 0.25F, 2.0F));
		rightWing.addOrReplaceChild("rightWingTip", CubeListBuilder.create().texOffs(48, 27).addBox(-15.0F, -1.0F, -6.0F, 14.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(-11.0F, 0.0F, 1.0F));

		// The left wing and leg parts reuse the right side's texture offsets with mirror(), which
		// flips the UVs, and their boxes extend toward +x instead of -x.
		PartDefinition leftWingBase = body.addOrReplaceChild("leftWingBase", CubeListBuilder.create().texOffs(36, 53).mirror().addBox(-0.5F, -0.75F, -3.0F, 8.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(6.45F, -5.25F, -1.6F));
		PartDefinition leftWing = leftWingBase.addOrReplaceChild("leftWing", CubeListBuilder.create().texOffs(48, 40).mirror().addBox(0.0F, -1.0F, -5.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(7.5F, 0.25F, 2.0F));
		leftWing.addOrReplaceChild("leftWingTip", CubeListBuilder.create().texOffs(48, 27).mirror().addBox(1.0F, -1.0F, -6.0F, 14.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(11.0F, 0.0F, 1.0F));

		body.addOrReplaceChild("legFeathers", CubeListBuilder.create().texOffs(0, 62).addBox(-2.5F, -3.0F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.05F, 0.0F, 1.4F));

		body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(86, 0).addBox(-5.0F, -18.0F, -1.0F, 6.0F, 18.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(2.05F, -10.0F, -0.6F));

		PartDefinition legs = all.addOrReplaceChild("legs", CubeListBuilder.create(), PartPose.offset(0.0F, -39.0F, 0.0F));

		PartDefinition leftLeg = legs.addOrReplaceChild("leftLeg", CubeListBuilder.create().texOffs(26, 62).mirror().addBox(-0.25F, -2.0F, -1.0F, 1.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.25F, 2.0F, 0.0F));
		PartDefinition leftShin = leftLeg.addOrReplaceChild("leftShin", CubeListBuilder.create().texOffs(32, 64).mirror().addBox(0.0F, -2.0F, -2.0F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(20, 62).mirror().addBox(0.0F, 2.0F, -1.0F, 1.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(-0.25F, 16.0F, 0.0F));
		leftShin.addOrReplaceChild("leftFoot", CubeListBuilder.create().texOffs(44, 64).mirror().addBox(0.0F, 0.0F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(0, 50).mirror().addBox(0.0F, 2.9F, -6.0F, 6.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, 18.0F, 0.0F));

		PartDefinition rightLeg = legs.addOrReplaceChild("rightLeg", CubeListBuilder.create().texOffs(26, 62).addBox(-0.75F, -2.0F, -1.0F, 1.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.25F, 2.0F, 0.0F));
		PartDefinition rightShin = rightLeg.addOrReplaceChild("rightShin", CubeListBuilder.create().texOffs(32, 64).addBox(-2.0F, -2.0F, -2.0F, 2.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(20, 62).addBox(-1.0F, 2.0F, -1.0F, 1.0F, 16.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.25F, 16.0F, 0.0F));
		rightShin.addOrReplaceChild("rightFoot", CubeListBuilder.create().texOffs(44, 64).addBox(-2.0F, 0.0F, -2.0F, 2.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(0, 50).addBox(-6.0F, 2.9F, -6.0F, 6.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 18.0F, 0.0F));

		return LayerDefinition.create(meshdefinition, 128, 128);
	}
}
