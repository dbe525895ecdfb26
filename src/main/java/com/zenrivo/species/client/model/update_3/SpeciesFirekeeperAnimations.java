/*
 * Builds five fixed keyframe animation definitions for a model with parts such as torso, head,
 * arms, legs, tail and spikes, each assembled once during static initialisation through
 * AnimationDefinition.Builder. ANCHOR_DOWN moves the parts one after another into a pose: arms at
 * (0,-5,0), legs and tail scaled to zero, tail shifted to (0,5,-8) and spikes scaled to zero.
 * ANCHORED_SPIN_LOOP and BRAKE keep that pose with two-keyframe hold channels while the torso and
 * head turn. RECOVER starts from that pose and brings each part back to position (0,0,0) and scale
 * (1,1,1). AWAKENING_REVERSE is a separate, longer sequence whose torso and head start on the
 * turned values BRAKE ends on. The pose values come from shared constants, so the end of one
 * definition and the start of the next match only while both sides keep using those constants.
 */
package com.zenrivo.species.client.model.update_3;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

import org.joml.Vector3f;

/**
 * Holds only static members: the definitions are public constants, and their keyframe times and
 * pose values are private constants shared between them. Keyframe times inside each channel are
 * written in ascending order. Each definition's last keyframes sit at or below the length given to
 * m_232275_.
 */
public final class SpeciesFirekeeperAnimations {
    /**
     * Total length passed to m_232275_ for ANCHOR_DOWN; its last keyframes sit exactly at 0.75.
     * These static final floats are initialised with literals, so they are constant variables.
     * They already hold their values when the AnimationDefinition fields below are built in
     * textual order.
     */
    private static final float ANCHOR_DOWN_LENGTH = 0.75F;
    /**
     * One pass of ANCHORED_SPIN_LOOP: torso and head go from zero to a full ±360 value on one
     * component within 0.333, and every hold channel in that definition also spans 0.333.
     */
    private static final float SPIN_LOOP_LENGTH = 0.333F;
    /**
     * Equal to SPIN_LOOP_LENGTH, so the last turn in BRAKE covers the same span as one loop pass
     * and reaches the same final values (-360 on the torso, 360 on the head).
     */
    private static final float BRAKE_SPIN_END = 0.333F;
    /**
     * BRAKE keeps torso and head at their final values from BRAKE_SPIN_END to here, a hold of
     * 0.667 - 0.333 = 0.334; the limb hold channels span the whole 0.667.
     */
    private static final float BRAKE_LENGTH = 0.667F;
    /**
     * Lies past RECOVER's last movement, the tail reaching (0,0,0) at 0.75. Every RECOVER channel
     * therefore ends with a hold segment, at least 0.05 long, up to 0.8.
     */
    private static final float RECOVER_LENGTH = 0.8F;
    /**
     * Tail, arm and spike channels of AWAKENING_REVERSE reach their last values exactly here, and
     * the moltenOverlay channel spans the whole 2.0 with just two keyframes.
     */
    private static final float AWAKENING_REVERSE_LENGTH = 2.0F;

    /**
     * ANCHOR_DOWN runs its parts one at a time: left arm 0–0.15, left leg 0.15–0.25, right arm
     * 0.25–0.4, right leg 0.4–0.5, tail 0.5–0.75. Each end constant equals the next start
     * constant, so one part begins as the previous one finishes.
     */
    private static final float ANCHOR_LEFT_ARM_END = 0.15F;
    /**
     * Left leg keyframes repeat scale (1,1,1) and position (0,0,0) at 0 and at this time, so the
     * leg stays still while the left arm moves.
     */
    private static final float ANCHOR_LEFT_LEG_START = 0.15F;
    /**
     * Within 0.15–0.25 the left leg's scale drops from (1,1,1) to (0,0,0) while its position rises
     * to (0, LEG_RETRACT_POS_Y, 0); both channels share these two times.
     */
    private static final float ANCHOR_LEFT_LEG_END = 0.25F;
    /**
     * Right arm keyframes at 0 and at 0.25 both hold (0,0,0), which keeps it still until the left
     * leg is done.
     */
    private static final float ANCHOR_RIGHT_ARM_START = 0.25F;
    /**
     * By 0.4 the right arm reaches (0, ARM_ANCHOR_POS_Y, 0) and then holds it until
     * ANCHOR_DOWN_LENGTH.
     */
    private static final float ANCHOR_RIGHT_ARM_END = 0.4F;
    /**
     * Equal to ANCHOR_RIGHT_ARM_END, so the right leg waits for the right arm in the same way the
     * left leg waits for the left arm.
     */
    private static final float ANCHOR_RIGHT_LEG_START = 0.4F;
    /**
     * Right leg collapses to scale 0 and moves to y 8 between 0.4 and 0.5, the same 0.1 span the
     * left leg uses.
     */
    private static final float ANCHOR_RIGHT_LEG_END = 0.5F;
    /**
     * Tail position and scale both hold their starting values until at least 0.5; the scale
     * channel has no keyframe here and simply holds from 0 to ANCHOR_TAIL_LIFT.
     */
    private static final float ANCHOR_TAIL_START = 0.5F;
    /**
     * Tail position reaches (0, TAIL_LIFTED_Y, 0) at 0.6, and the tail scale channel holds (1,1,1)
     * up to this same time.
     */
    private static final float ANCHOR_TAIL_LIFT = 0.6F;
    /**
     * Used only by the tail scale channel: z thins to TAIL_THIN_Z at 0.7. The tail position
     * channel has no keyframe here and keeps moving from its 0.6 value toward its 0.75 target.
     */
    private static final float ANCHOR_TAIL_BACK = 0.7F;
    /**
     * Equals ANCHOR_DOWN_LENGTH, so both tail channels end on the definition's last time; tail
     * position ends at (0,5,-8) and tail scale at (0,0,0).
     */
    private static final float ANCHOR_TAIL_END = 0.75F;

    /**
     * In RECOVER the left leg's scale, position and rotation all return to neutral by 0.15.
     * Between 0 and that time its rotation peaks at -27.5 on the third component at the literal
     * time 0.05.
     */
    private static final float RECOVER_LEFT_LEG_END = 0.15F;
    /**
     * Equal to RECOVER_LEFT_LEG_END: the right leg keeps scale (0,0,0) and position (0,8,0) until
     * the left leg is back.
     */
    private static final float RECOVER_RIGHT_LEG_START = 0.15F;
    /**
     * Right leg returns between 0.15 and 0.30, with its rotation peaking at 27.5 at the literal
     * time 0.2 and back to 0 here, mirroring the left leg's -27.5.
     */
    private static final float RECOVER_RIGHT_LEG_END = 0.30F;
    /**
     * Arms stay at (0, ARM_ANCHOR_POS_Y, 0) until both legs are done at 0.30.
     */
    private static final float RECOVER_ARMS_START = 0.30F;
    /**
     * By 0.50 the arms reach y ARM_ELASTIC_UP (2), above their neutral 0. They then drop to 0 at
     * RECOVER_ARMS_SETTLE, so the arms go -5 → 2 → 0.
     */
    private static final float RECOVER_ARMS_END = 0.50F;
    /**
     * Same time as RECOVER_ARMS_END and RECOVER_SPIKES_START, so tail and spikes start together as
     * the arms overshoot.
     */
    private static final float RECOVER_TAIL_START = 0.50F;
    /**
     * Only 0.05 after the start, the tail scale goes from (0,0,0) to (1,1,TAIL_THIN_Z): the first
     * two components are restored while the third stays at 0.2.
     */
    private static final float RECOVER_TAIL_THIN = 0.55F;
    /**
     * Used by both tail channels: at 0.65 the scale's third component is back to 1 and the
     * position reaches (0, TAIL_LIFTED_Y, 0).
     */
    private static final float RECOVER_TAIL_GROW = 0.65F;
    /**
     * Tail position reaches (0,0,0) here and holds to RECOVER_LENGTH; this is the last movement in
     * RECOVER.
     */
    private static final float RECOVER_TAIL_END = 0.75F;
    /**
     * Spikes hold scale (0,0,0) until 0.50.
     */
    private static final float RECOVER_SPIKES_START = 0.50F;
    /**
     * At 0.5833 the spike scale is (1,0,1): the first and third components return before the
     * second.
     */
    private static final float RECOVER_SPIKES_XZ = 0.5833F;
    /**
     * Second spike component reaches 1 at 0.7083. This is the reverse of ANCHOR_DOWN, where the
     * second component collapses first.
     */
    private static final float RECOVER_SPIKES_Y = 0.7083F;

    /**
     * In ANCHOR_DOWN the spikes hold (1,1,1) until 0.5417, reach (1,0,1) at ANCHOR_SPIKES_Y and
     * reach (0,0,0) at ANCHOR_DOWN_LENGTH; this runs inside the tail's 0.5–0.75 window.
     */
    private static final float ANCHOR_SPIKES_START = 0.5417F;
    /**
     * Time at which the spikes' second scale component reaches 0 during ANCHOR_DOWN, 0.0833 before
     * the other two.
     */
    private static final float ANCHOR_SPIKES_Y = 0.6667F;
    /**
     * Shared arm position: ANCHOR_DOWN's arm end value, the heldArmPosition value in the loop and
     * brake, and RECOVER's arm start value; changing it moves all three together.
     */
    private static final float ARM_ANCHOR_POS_Y = -5.0F;
    /**
     * Shared leg position: ANCHOR_DOWN's leg end, heldLegPosition, and RECOVER's leg start.
     * AWAKENING_REVERSE also uses it as the arms' second position component, so changing it moves
     * the arms there as well.
     */
    private static final float LEG_RETRACT_POS_Y = 8.0F;
    /**
     * Intermediate tail height used by ANCHOR_DOWN (at 0.6), RECOVER (at 0.65) and
     * AWAKENING_REVERSE (0.7083 to 1.0).
     */
    private static final float TAIL_LIFTED_Y = 7.0F;
    /**
     * With TAIL_BACK_Z, gives the tail position (0,5,-8). That value is ANCHOR_DOWN's tail end,
     * heldTailPosition's value, and RECOVER's tail start.
     */
    private static final float TAIL_BACK_Y = 5.0F;
    /**
     * Third component of the (0,5,-8) tail position. AWAKENING_REVERSE holds that position from
     * 1.2083 to 1.9583 before returning to (0,0,0) at 2.0.
     */
    private static final float TAIL_BACK_Z = -8.0F;
    /**
     * Third scale component of the thinned tail in ANCHOR_DOWN, RECOVER and AWAKENING_REVERSE;
     * AWAKENING_REVERSE also thins tailTip to it by 0.8333.
     */
    private static final float TAIL_THIN_Z = 0.20F;
    /**
     * Upward overshoot on the arms' second position component. In ANCHOR_DOWN each arm goes 0 → 2
     * → -5; in RECOVER the arms go -5 → 2 → 0.
     */
    private static final float ARM_ELASTIC_UP = 2.0F;
    /**
     * Left arm overshoot time within its 0–0.15 window: 0.06 rising to 2, then 0.09 falling to -5.
     */
    private static final float ANCHOR_LEFT_ARM_RAISE = 0.06F;
    /**
     * Equals ANCHOR_RIGHT_ARM_START + 0.06 (0.25 + 0.06 = 0.31), so the right arm's overshoot sits
     * at the same offset in its window as the left arm's.
     */
    private static final float ANCHOR_RIGHT_ARM_RAISE = 0.31F;
    /**
     * Arms reach (0,0,0) at 0.65, 0.15 after the overshoot at RECOVER_ARMS_END, then hold to
     * RECOVER_LENGTH.
     */
    private static final float RECOVER_ARMS_SETTLE = 0.65F;

    /**
     * Each part moves only within its own window. Keyframes before the window repeat the start
     * value, so the part holds still until its turn, and the last keyframe repeats the end value.
     * Parts with two kinds of channel, such as leftLeg with f_232252_ and f_232250_, get two
     * m_232279_ calls under the same name. Worked example, left arm: (0,0,0) at 0, (0,2,0) at
     * 0.06, (0,-5,0) at 0.15, held to 0.75. The arm keyframes switch from f_232230_ to f_232229_
     * at the end of each arm's window.
     */
    public static final AnimationDefinition ANCHOR_DOWN = AnimationDefinition.Builder.m_232275_(ANCHOR_DOWN_LENGTH)
            .m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_LEFT_ARM_RAISE, KeyframeAnimations.m_253126_(0.0F, ARM_ELASTIC_UP, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_LEFT_ARM_END, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_DOWN_LENGTH, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_RIGHT_ARM_START, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_RIGHT_ARM_RAISE, KeyframeAnimations.m_253126_(0.0F, ARM_ELASTIC_UP, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_RIGHT_ARM_END, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_DOWN_LENGTH, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_LEFT_LEG_START, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_LEFT_LEG_END, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_DOWN_LENGTH, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_LEFT_LEG_START, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_LEFT_LEG_END, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_DOWN_LENGTH, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_RIGHT_LEG_START, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_RIGHT_LEG_END, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_DOWN_LENGTH, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_RIGHT_LEG_START, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_RIGHT_LEG_END, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_DOWN_LENGTH, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_TAIL_START, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_TAIL_LIFT, KeyframeAnimations.m_253126_(0.0F, TAIL_LIFTED_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_TAIL_END, KeyframeAnimations.m_253126_(0.0F, TAIL_BACK_Y, TAIL_BACK_Z), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_TAIL_LIFT, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_TAIL_BACK, KeyframeAnimations.m_253004_(1.0D, 1.0D, TAIL_THIN_Z), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(ANCHOR_TAIL_END, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("spikes", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_SPIKES_START, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_SPIKES_Y, KeyframeAnimations.m_253004_(1.0D, 0.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(ANCHOR_DOWN_LENGTH, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_)
            })).m_232282_();

    /**
     * Of the five builder chains, only this one adds m_232274_. Torso goes from (0,0,0) to
     * (-360,0,0) and head from (0,0,0) to (0,0,360) over one pass. Every other channel is a
     * two-keyframe hold with the values ANCHOR_DOWN ends on: arms (0,-5,0), legs scale 0 and
     * position (0,8,0), tail scale 0 and position (0,5,-8), spikes scale 0. So only torso and head
     * change during a pass.
     */
    public static final AnimationDefinition ANCHORED_SPIN_LOOP = AnimationDefinition.Builder.m_232275_(SPIN_LOOP_LENGTH).m_232274_()
            .m_232279_("torso", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(SPIN_LOOP_LENGTH, KeyframeAnimations.m_253186_(-360.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(SPIN_LOOP_LENGTH, KeyframeAnimations.m_253186_(0.0F, 0.0F, 360.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftArm", heldArmPosition(SPIN_LOOP_LENGTH))
            .m_232279_("rightArm", heldArmPosition(SPIN_LOOP_LENGTH))
            .m_232279_("leftLeg", heldLegScale(SPIN_LOOP_LENGTH))
            .m_232279_("leftLeg", heldLegPosition(SPIN_LOOP_LENGTH))
            .m_232279_("rightLeg", heldLegScale(SPIN_LOOP_LENGTH))
            .m_232279_("rightLeg", heldLegPosition(SPIN_LOOP_LENGTH))
            .m_232279_("tail", heldTailScale(SPIN_LOOP_LENGTH))
            .m_232279_("tail", heldTailPosition(SPIN_LOOP_LENGTH))
            .m_232279_("spikes", holdScale(KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), SPIN_LOOP_LENGTH))
            .m_232282_();

    /**
     * The torso and head turn once more, to the same final values as a loop pass, but with
     * f_232230_ where the loop uses f_232229_. They then hold, with f_232229_, until BRAKE_LENGTH.
     * Limbs stay on the same held pose as the loop, so the two can swap at a pass boundary.
     */
    public static final AnimationDefinition BRAKE = AnimationDefinition.Builder.m_232275_(BRAKE_LENGTH)
            .m_232279_("torso", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(BRAKE_SPIN_END, KeyframeAnimations.m_253186_(-360.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(BRAKE_LENGTH, KeyframeAnimations.m_253186_(-360.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(BRAKE_SPIN_END, KeyframeAnimations.m_253186_(0.0F, 0.0F, 360.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(BRAKE_LENGTH, KeyframeAnimations.m_253186_(0.0F, 0.0F, 360.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftArm", heldArmPosition(BRAKE_LENGTH))
            .m_232279_("rightArm", heldArmPosition(BRAKE_LENGTH))
            .m_232279_("leftLeg", heldLegScale(BRAKE_LENGTH))
            .m_232279_("leftLeg", heldLegPosition(BRAKE_LENGTH))
            .m_232279_("rightLeg", heldLegScale(BRAKE_LENGTH))
            .m_232279_("rightLeg", heldLegPosition(BRAKE_LENGTH))
            .m_232279_("tail", heldTailScale(BRAKE_LENGTH))
            .m_232279_("tail", heldTailPosition(BRAKE_LENGTH))
            .m_232279_("spikes", holdScale(KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), BRAKE_LENGTH))
            .m_232282_();

    /**
     * Each channel starts from the value ANCHOR_DOWN ends on and the loop and brake hold. Parts
     * return in this order: left leg 0–0.15, right leg 0.15–0.30, arms 0.30–0.65, tail 0.50–0.75,
     * spikes 0.50–0.7083, all held to 0.8. There is no torso or head channel. Legs also get an
     * f_232251_ channel that ANCHOR_DOWN lacks. In it, each leg's third component swings to ±27.5
     * and is back to 0 when its scale returns to (1,1,1).
     */
    public static final AnimationDefinition RECOVER = AnimationDefinition.Builder.m_232275_(RECOVER_LENGTH)
            .m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LEFT_LEG_END, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LEFT_LEG_END, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.05F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -27.5F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LEFT_LEG_END, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_RIGHT_LEG_START, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_RIGHT_LEG_END, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_RIGHT_LEG_START, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_RIGHT_LEG_END, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_RIGHT_LEG_START, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 27.5F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_RIGHT_LEG_END, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_ARMS_START, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_ARMS_END, KeyframeAnimations.m_253126_(0.0F, ARM_ELASTIC_UP, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_ARMS_SETTLE, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_ARMS_START, KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_ARMS_END, KeyframeAnimations.m_253126_(0.0F, ARM_ELASTIC_UP, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_ARMS_SETTLE, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_TAIL_START, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_TAIL_THIN, KeyframeAnimations.m_253004_(1.0D, 1.0D, TAIL_THIN_Z), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_TAIL_GROW, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, TAIL_BACK_Y, TAIL_BACK_Z), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_TAIL_START, KeyframeAnimations.m_253126_(0.0F, TAIL_BACK_Y, TAIL_BACK_Z), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_TAIL_GROW, KeyframeAnimations.m_253126_(0.0F, TAIL_LIFTED_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_TAIL_END, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("spikes", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_SPIKES_START, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_SPIKES_XZ, KeyframeAnimations.m_253004_(1.0D, 0.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_SPIKES_Y, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(RECOVER_LENGTH, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_)
            })).m_232282_();

    /**
     * Torso starts at (-360,0,0) and head at (0,0,360), the values BRAKE ends on; torso reaches 0
     * at 0.875 and head at 1.4167. Legs collapse to scale 0 and move to (0,8,0), left over
     * 0.6667–0.7917, then right over 0.75–0.875. Arms move out to (±13, 8, 0) and collapse from
     * scale 1 to 0, like the tail and spikes, only in the last 0.0417 (1.9583 to 2.0). The "all"
     * part gets ±1 pulses on its first component, each 0.0417 apart, then one +1 on its second
     * component at 1.7083.
     */
    public static final AnimationDefinition AWAKENING_REVERSE = AnimationDefinition.Builder.m_232275_(AWAKENING_REVERSE_LENGTH)
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 360.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.2917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 360.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.4167F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.625F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 7.5F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.9167F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5833F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7083F, KeyframeAnimations.m_253126_(0.0F, -7.33F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253126_(0.0F, -7.33F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.875F, KeyframeAnimations.m_253126_(0.0F, -11.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.625F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.9583F, KeyframeAnimations.m_253186_(-20.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5417F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.7083F, KeyframeAnimations.m_253126_(0.0F, TAIL_LIFTED_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, TAIL_LIFTED_Y, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.2083F, KeyframeAnimations.m_253126_(0.0F, TAIL_BACK_Y, TAIL_BACK_Z), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.9583F, KeyframeAnimations.m_253126_(0.0F, TAIL_BACK_Y, TAIL_BACK_Z), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("tail", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.6667F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.9167F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.125F, KeyframeAnimations.m_253004_(1.0D, 1.0D, TAIL_THIN_Z), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.9583F, KeyframeAnimations.m_253004_(1.0D, 1.0D, TAIL_THIN_Z), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("tailTip", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.625F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.8333F, KeyframeAnimations.m_253004_(1.0D, 1.0D, TAIL_THIN_Z), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.8333F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 27.5F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.875F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.875F, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightLeg", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.8333F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.875F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6667F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -27.5F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6667F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftLeg", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.375F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4167F, KeyframeAnimations.m_253126_(1.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.4583F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(-1.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.5417F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.6667F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7083F, KeyframeAnimations.m_253126_(1.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253126_(-1.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.8333F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.125F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.1667F, KeyframeAnimations.m_253126_(-1.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.2083F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.4167F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.4583F, KeyframeAnimations.m_253126_(1.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.625F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.7083F, KeyframeAnimations.m_253126_(0.0F, 1.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.75F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -27.5F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.5833F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.0F, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.2083F, KeyframeAnimations.m_253126_(-5.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.375F, KeyframeAnimations.m_253126_(-13.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.9583F, KeyframeAnimations.m_253126_(-13.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.9583F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.9167F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.2083F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 27.5F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.2917F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.7083F, KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.9167F, KeyframeAnimations.m_253126_(5.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.0833F, KeyframeAnimations.m_253126_(13.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.9583F, KeyframeAnimations.m_253126_(13.0F, LEG_RETRACT_POS_Y, 0.0F), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(1.9583F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("spikes", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.625F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.7917F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(1.9167F, KeyframeAnimations.m_253004_(1.0D, 0.0D, 1.0D), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("frontPlane", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.75F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.7917F, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232279_("torso", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(-360.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.2083F, KeyframeAnimations.m_253186_(-360.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.5417F, KeyframeAnimations.m_253186_(-360.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_),
                    new Keyframe(0.875F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232230_)
            })).m_232279_("moltenOverlay", new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(AWAKENING_REVERSE_LENGTH, KeyframeAnimations.m_253004_(1.0D, 1.0D, 1.0D), AnimationChannel.Interpolations.f_232229_)
            })).m_232282_();

    /**
     * Arm hold value (0,ARM_ANCHOR_POS_Y,0) = (0,-5,0), equal to ANCHOR_DOWN's last arm keyframe
     * and RECOVER's first. Callers pass the definition's total length, so the hold spans the whole
     * definition.
     */
    private static AnimationChannel heldArmPosition(float length) {
        return holdPosition(KeyframeAnimations.m_253126_(0.0F, ARM_ANCHOR_POS_Y, 0.0F), length);
    }

    /**
     * Leg scale hold (0,0,0), matching the leg scale ANCHOR_DOWN ends on and RECOVER starts from.
     */
    private static AnimationChannel heldLegScale(float length) {
        return holdScale(KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), length);
    }

    /**
     * Leg position hold (0, LEG_RETRACT_POS_Y, 0) = (0,8,0), matching ANCHOR_DOWN's last and
     * RECOVER's first leg position keyframe.
     */
    private static AnimationChannel heldLegPosition(float length) {
        return holdPosition(KeyframeAnimations.m_253126_(0.0F, LEG_RETRACT_POS_Y, 0.0F), length);
    }

    /**
     * Returns the same (0,0,0) hold as heldLegScale. The two are separate methods, so changing the
     * tail's held scale leaves the legs' alone, and the reverse.
     */
    private static AnimationChannel heldTailScale(float length) {
        return holdScale(KeyframeAnimations.m_253004_(0.0D, 0.0D, 0.0D), length);
    }

    /**
     * Tail position hold (0, TAIL_BACK_Y, TAIL_BACK_Z) = (0,5,-8), matching the tail position
     * where ANCHOR_DOWN ends and RECOVER begins.
     */
    private static AnimationChannel heldTailPosition(float length) {
        return holdPosition(KeyframeAnimations.m_253126_(0.0F, TAIL_BACK_Y, TAIL_BACK_Z), length);
    }

    /**
     * Two keyframes, at time 0 and at length, carry the same value, so the f_232252_ channel stays
     * at that value across the whole span whatever f_232229_ does between them. Both keyframes
     * share the one Vector3f object passed in. The spikes in the loop and brake call this directly
     * with (0,0,0).
     */
    private static AnimationChannel holdScale(Vector3f value, float length) {
        return new AnimationChannel(AnimationChannel.Targets.f_232252_, new Keyframe[]{
                new Keyframe(0.0F, value, AnimationChannel.Interpolations.f_232229_),
                new Keyframe(length, value, AnimationChannel.Interpolations.f_232229_)
        });
    }

    /**
     * Same two-keyframe hold as holdScale, but the channel targets f_232250_; used for the arm,
     * leg and tail positions that must not move while torso and head turn.
     */
    private static AnimationChannel holdPosition(Vector3f value, float length) {
        return new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{
                new Keyframe(0.0F, value, AnimationChannel.Interpolations.f_232229_),
                new Keyframe(length, value, AnimationChannel.Interpolations.f_232229_)
        });
    }

    /**
     * Private and empty, so no instance can be created; every member is static.
     */
    private SpeciesFirekeeperAnimations() {
    }
}
