/*
 * Mirrors the wearer's flying-or-swimming state onto a Flaminco disguise: it sets the disguise's
 * flying flag, switches its pose between flapping and standing, and restarts the flap animation on
 * a fixed cadence. The same sync runs in preTick and postTick. The tick of the last animation
 * start is kept per wearer UUID in a side-split map, and that entry is cleared on landing and when
 * the disguise is destroyed. Disguises that are not a Flaminco are ignored.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.server.disguise.dsl.WearerPredicates;
import com.zenrivo.species.server.entity.mob.update_4.Flaminco;
import com.zenrivo.species.server.entity.util.SpeciesPose;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

/** Per-wearer flap animation engagement for the Flaminco disguise. Keeps {@code isFlying}, the
 *  {@link SpeciesPose#FLAPPING} pose, and the {@code flapAnimationState} on the disguise in lockstep with the wearer's
 *  flight/swim state.
 */
public final class FlamincoFlyAnimationBehavior implements DisguiseBehavior {
	public static final FlamincoFlyAnimationBehavior INSTANCE = new FlamincoFlyAnimationBehavior();

	/**
	 * Minimum gap in disguise ticks between animation restarts. For example, a start at tick 100
	 * allows the next restart at tick 160.
	 */
	private static final int FLAP_CADENCE_TICKS = 60;

	private final PerSideStateMap<Integer> states = new PerSideStateMap<>();

	private FlamincoFlyAnimationBehavior() {}

	@Override
	public void preTick(LivingEntity wearer, LivingEntity disguise) {
		this.sync(wearer, disguise);
	}

	@Override
	public void postTick(LivingEntity wearer, LivingEntity disguise) {
		this.sync(wearer, disguise);
	}

	@Override
	public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
		states.remove(wearer);
	}

	private void sync(LivingEntity wearer, LivingEntity disguise) {
		if (!(disguise instanceof Flaminco flaminco)) return;

		boolean wearerFlying = WearerPredicates.FLYING_OR_SWIMMING.test(wearer);
		// Writes only when the flag or pose actually differs, so an unchanged state causes no
		// setter calls.
		if (flaminco.isFlying() != wearerFlying) {
			flaminco.setFlying(wearerFlying);
		}
		Pose desired = wearerFlying ? SpeciesPose.FLAPPING.get() : Pose.STANDING;
		if (flaminco.getPose() != desired) {
			flaminco.setPose(desired);
		}

		Map<UUID, Integer> lastFlap = states.side(wearer);
		java.util.UUID key = wearer.getUUID();
		// Landing stops the animation and forgets the last start, so the next takeoff starts
		// flapping on its first tick.
		if (!wearerFlying) {
			flaminco.flapAnimationState.stop();
			lastFlap.remove(key);
			return;
		}
		Integer last = lastFlap.get(key);
		// Null means this is the first flying tick. With last = 100, tick 159 gives 59 and no
		// restart, while tick 160 gives 60 and restarts.
		if (last == null || flaminco.tickCount - last >= FLAP_CADENCE_TICKS) {
			flaminco.flapAnimationState.start(flaminco.tickCount);
			lastFlap.put(key, flaminco.tickCount);
		}
	}
}
