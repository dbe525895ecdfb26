/*
 * Builds four keyframed animation definitions as static final constants, so each is created once
 * when the class initializes. Each one follows the same builder chain: the builder is seeded with
 * a float, then one call per channel passes a part-name string and an AnimationChannel, and a
 * closing call builds the result. Each channel pairs one target constant with Keyframes that each
 * give a time, a three-component vector and an interpolation constant. Throughout the file,
 * f_232251_ is always paired with m_253186_ vectors, f_232250_ with m_253126_, and f_232252_ with
 * m_253004_; new keys should keep that pairing.
 */
package com.zenrivo.species.client.model.update_4;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * A part name can appear in more than one channel of the same definition, each time with a
 * different target constant, so several targets on one part are keyed independently. For example,
 * IDLE keys "all", "body", "head" and "rightArm" twice each, and EXAMINE keys "face" three times.
 * Part names are plain strings that nothing here checks, so a misspelt name is not caught in this
 * class.
 */
public class FractureAnimations {

	/**
	 * The builder float is 0F, and each of the three channels has exactly one keyframe, at time 0,
	 * so WALK describes a single fixed pose rather than motion: "body" at (35, 0, 0), "head" at
	 * (-15, 0, 0) and a "face" vector of (-1.5, 0, 0). WALK and IDLE both add m_232274_() right
	 * after the builder; EXAMINE and PLACE do not.
	 */
	public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(0F).m_232274_()
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(35F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(-15F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("face", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0F, KeyframeAnimations.m_253126_(-1.5F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232282_();

	/**
	 * The builder float is 4F, which matches the last key time of every channel except "body" and
	 * "rightArm" on f_232250_. In most channels the 0 s key equals the 4 s key, so restarting at 0
	 * causes no jump. The first "all" channel samples a circle every 1/3 s with x = 2·sin θ, y =
	 * -2·cos θ and z = -2x, where θ starts at -30° and steps by 30°. So 1.73 ≈ 2·sin 60°, and at 4
	 * s θ = 330° gives (-1, -1.73, 2) again. The arms use amplitude 4 with z = -2x, and rightArm
	 * at time t equals leftArm at t - 1, for example rightArm (4, 0, -8) at 1 s equals leftArm at
	 * 0 s. Offset channels with key pairs 0.001 s apart, such as "torso", switch values almost
	 * instantly instead of ramping.
	 */
	public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(4F).m_232274_()
		.m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(-1F, -1.73F, 2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(0F, -2F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(1F, -1.73F, -2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1F, KeyframeAnimations.m_253186_(1.73F, -1F, -3.46F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(2F, 0F, -4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(1.73F, 1F, -3.46F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2F, KeyframeAnimations.m_253186_(1F, 1.73F, -2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253186_(0F, 2F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.6667F, KeyframeAnimations.m_253186_(-1F, 1.73F, 2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3F, KeyframeAnimations.m_253186_(-1.73F, 1F, 3.46F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253186_(-2F, 0F, 4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253186_(-1.73F, -1F, 3.46F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(4F, KeyframeAnimations.m_253186_(-1F, -1.73F, 2F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("all", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0F, KeyframeAnimations.m_253126_(0F, 0.1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253126_(0F, 0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253126_(0F, -0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1F, KeyframeAnimations.m_253126_(0F, -0.1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253126_(0F, -0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253126_(0F, 0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2F, KeyframeAnimations.m_253126_(0F, 0.1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253126_(0F, 0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.6667F, KeyframeAnimations.m_253126_(0F, -0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3F, KeyframeAnimations.m_253126_(0F, -0.1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253126_(0F, -0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253126_(0F, 0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(4F, KeyframeAnimations.m_253126_(0F, 0.1F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("torso", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3323F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253126_(-0.2F, 0F, 0.2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.874F, KeyframeAnimations.m_253126_(-0.2F, 0F, 0.2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.875F, KeyframeAnimations.m_253126_(0.4F, 0F, -0.4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.499F, KeyframeAnimations.m_253126_(0.4F, 0F, -0.4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.5F, KeyframeAnimations.m_253126_(0F, 0F, 0.2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.0823F, KeyframeAnimations.m_253126_(0F, 0F, 0.2F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.0833F, KeyframeAnimations.m_253126_(0F, 0F, -0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.7073F, KeyframeAnimations.m_253126_(0F, 0F, -0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.7083F, KeyframeAnimations.m_253126_(-0.5F, 0F, -0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.4573F, KeyframeAnimations.m_253126_(-0.5F, 0F, -0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.4583F, KeyframeAnimations.m_253126_(0.3F, 0F, 0.3F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.999F, KeyframeAnimations.m_253126_(0.3F, 0F, 0.3F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(4F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(0F, 0F, -5F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.8333F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.9157F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253126_(-0.5F, 0F, 0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.0823F, KeyframeAnimations.m_253126_(-0.5F, 0F, 0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.0833F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0F, KeyframeAnimations.m_253126_(0F, 0.5F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253126_(0F, 0.67F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253126_(0F, 0.67F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1F, KeyframeAnimations.m_253126_(0F, 0.5F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253126_(0F, 0.33F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253126_(0F, 0.33F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2F, KeyframeAnimations.m_253126_(0F, 0.5F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253126_(0F, 0.67F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.6667F, KeyframeAnimations.m_253126_(0F, 0.67F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3F, KeyframeAnimations.m_253126_(0F, 0.5F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253126_(0F, 0.33F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253126_(0F, 0.33F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(4F, KeyframeAnimations.m_253126_(0F, 0.5F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(0F, 0F, 7.5F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(2.4167F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.5407F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.5417F, KeyframeAnimations.m_253126_(0F, -0.5F, 1.25F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.749F, KeyframeAnimations.m_253126_(0F, -0.5F, 1.25F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.75F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.9157F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.9167F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("face", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253126_(0F, -0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253126_(0F, -0.09F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1F, KeyframeAnimations.m_253126_(0F, -0.1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253126_(0F, -0.09F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253126_(0F, -0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253126_(0F, 0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.6667F, KeyframeAnimations.m_253126_(0F, 0.09F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3F, KeyframeAnimations.m_253126_(0F, 0.1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253126_(0F, 0.09F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253126_(0F, 0.05F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(4F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(4F, 0F, -8F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(3.46F, 2F, -6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(2F, 3.46F, -4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1F, KeyframeAnimations.m_253186_(0F, 4F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(-2F, 3.46F, 4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(-3.46F, 2F, 6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2F, KeyframeAnimations.m_253186_(-4F, 0F, 8F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253186_(-3.46F, -2F, 6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.6667F, KeyframeAnimations.m_253186_(-2F, -3.46F, 4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3F, KeyframeAnimations.m_253186_(0F, -4F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253186_(2F, -3.46F, -4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253186_(3.46F, -2F, -6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(4F, KeyframeAnimations.m_253186_(4F, 0F, -8F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(0F, -4F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(2F, -3.46F, -4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(3.46F, -2F, -6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1F, KeyframeAnimations.m_253186_(4F, 0F, -8F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.3333F, KeyframeAnimations.m_253186_(3.46F, 2F, -6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253186_(2F, 3.46F, -4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2F, KeyframeAnimations.m_253186_(0F, 4F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.3333F, KeyframeAnimations.m_253186_(-2F, 3.46F, 4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.6667F, KeyframeAnimations.m_253186_(-3.46F, 2F, 6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3F, KeyframeAnimations.m_253186_(-4F, 0F, 8F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.3333F, KeyframeAnimations.m_253186_(-3.46F, -2F, 6.93F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.6667F, KeyframeAnimations.m_253186_(-2F, -3.46F, 4F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(4F, KeyframeAnimations.m_253186_(0F, -4F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.999F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.124F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.125F, KeyframeAnimations.m_253126_(0F, -1.3F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.249F, KeyframeAnimations.m_253126_(0F, -1.3F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(3.25F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232282_();

	/**
	 * The builder float is 10F. The rightArm rotation keys mirror leftArm's: x is kept, y and z
	 * are negated, and each time is 0.125 s earlier. For example, (-28.4812, ±9.8466, ±17.4952) is
	 * reached at 0.25 s on the right arm and 0.375 s on the left, and held until 9.4167 s and
	 * 9.5417 s respectively. The neck holds 40 on x and briefly swaps to the other triple. The
	 * swap at 0.5417 s is a single key between 40-valued neighbours, so it ramps in and out, while
	 * the later swaps are bracketed by keys 0.001 s apart. The "face" f_232252_ channel is the
	 * only one using f_232230_, and it alternates between 1 and 1.1.
	 */
	public static final AnimationDefinition EXAMINE = AnimationDefinition.Builder.m_232275_(10F)
		.m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.0833F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4583F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5417F, KeyframeAnimations.m_253186_(139.8113F, -24.6072F, -182.2013F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5833F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.7917F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.874F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.875F, KeyframeAnimations.m_253186_(139.8113F, -24.6072F, -182.2013F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.9157F, KeyframeAnimations.m_253186_(139.8113F, -24.6072F, -182.2013F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.9167F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(5.4573F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(5.4583F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(5.5407F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(5.5417F, KeyframeAnimations.m_253186_(139.8113F, -24.6072F, -182.2013F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(5.7073F, KeyframeAnimations.m_253186_(139.8113F, -24.6072F, -182.2013F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(5.7083F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(5.999F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(6F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(6.0823F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(6.0833F, KeyframeAnimations.m_253186_(139.8113F, -24.6072F, -182.2013F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(6.124F, KeyframeAnimations.m_253186_(139.8113F, -24.6072F, -182.2013F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(6.125F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.6657F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.6667F, KeyframeAnimations.m_253186_(40F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(10F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("neck", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0833F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253126_(0F, -1F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.3333F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.6667F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(10F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("face", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253186_(15F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.2083F, KeyframeAnimations.m_253186_(15F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(10F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("face", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.25F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4583F, KeyframeAnimations.m_253126_(-0.79F, 0.22F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.6667F, KeyframeAnimations.m_253126_(-1.5F, -1F, -1F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.6667F, KeyframeAnimations.m_253126_(-1.5F, -1F, -1F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(10F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("face", new AnimationChannel(AnimationChannel.Targets.f_232252_,
			new Keyframe(0.5833F, KeyframeAnimations.m_253004_(1F, 1F, 1F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(0.75F, KeyframeAnimations.m_253004_(1.1F, 1.1F, 1.1F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(2.5F, KeyframeAnimations.m_253004_(1F, 1F, 1F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(4.2917F, KeyframeAnimations.m_253004_(1.1F, 1.1F, 1.1F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(6.0417F, KeyframeAnimations.m_253004_(1F, 1F, 1F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(7.8333F, KeyframeAnimations.m_253004_(1.1F, 1.1F, 1.1F), AnimationChannel.Interpolations.f_232230_),
			new Keyframe(9.875F, KeyframeAnimations.m_253004_(1F, 1F, 1F), AnimationChannel.Interpolations.f_232230_)
		))
		.m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0.125F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-16.2585F, 24.1901F, -1.8152F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.375F, KeyframeAnimations.m_253186_(-28.4812F, 9.8466F, 17.4952F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.5417F, KeyframeAnimations.m_253186_(-28.4812F, 9.8466F, 17.4952F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.7083F, KeyframeAnimations.m_253186_(-14.9668F, 1.205F, -0.4934F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.875F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.1667F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2073F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2083F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.374F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.375F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4157F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6657F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.6667F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.7073F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(1.7083F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.5823F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.5833F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.624F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(2.625F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.8323F, KeyframeAnimations.m_253126_(1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.8333F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.9583F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.125F, KeyframeAnimations.m_253186_(-16.2585F, -24.1901F, 1.8152F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-28.4812F, -9.8466F, -17.4952F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.4167F, KeyframeAnimations.m_253186_(-28.4812F, -9.8466F, -17.4952F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.5833F, KeyframeAnimations.m_253186_(-14.9668F, -1.205F, 0.4934F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.75F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.0417F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.0823F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.0833F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.249F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.25F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2907F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2917F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.5407F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.5417F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.5823F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.5833F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.749F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.75F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.7907F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(8.7917F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.0407F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.0417F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.0823F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.0833F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.249F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.25F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.2907F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.2917F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.4157F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.4167F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.7073F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(9.7083F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232282_();

	/**
	 * The builder float is 0.5F. The "body" rotation and the "leftArm" offset share the key times
	 * 0, 0.0833, 0.2917, 0.375 and 0.5. At each of those keys, leftArm z equals -0.05 times body
	 * y, so 20 gives -1 and 10 gives -0.5, which keeps the two parts moving in step. The
	 * "rightArm" rotation peaks at x = -52.5 at 0.1667 s and returns to zero at 0.4167 s. Its
	 * offset x is -1 from 0.1667 to 0.249 s and returns to 0 for about 0.04 s. It is then -1 again
	 * from 0.2917 to 0.499 s and reaches 0 at 0.5 s, so every channel here ends at zero.
	 */
	public static final AnimationDefinition PLACE = AnimationDefinition.Builder.m_232275_(0.5F)
		.m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.0833F, KeyframeAnimations.m_253186_(0F, 20F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2917F, KeyframeAnimations.m_253186_(0F, 10F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.375F, KeyframeAnimations.m_253186_(0F, 10F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("leftArm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.0833F, KeyframeAnimations.m_253126_(0F, 0F, -1F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2917F, KeyframeAnimations.m_253126_(0F, 0F, -0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.375F, KeyframeAnimations.m_253126_(0F, 0F, -0.5F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
			new Keyframe(0F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.0833F, KeyframeAnimations.m_253186_(-28.6183F, 21.8365F, 4.477F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-52.5F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.25F, KeyframeAnimations.m_253186_(-32.0976F, 5.2473F, -15.0918F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253186_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232279_("rightArm", new AnimationChannel(AnimationChannel.Targets.f_232250_,
			new Keyframe(0.125F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.1657F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.1667F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.249F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.25F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2907F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.2917F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4157F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.4167F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.499F, KeyframeAnimations.m_253126_(-1F, 0F, 0F), AnimationChannel.Interpolations.f_232229_),
			new Keyframe(0.5F, KeyframeAnimations.m_253126_(0F, 0F, 0F), AnimationChannel.Interpolations.f_232229_)
		))
		.m_232282_();
}
