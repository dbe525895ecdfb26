package com.zenrivo.species.server.disguise.dsl;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.util.PerSideStateMap;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Shared flight-tilt state machine: copies the wearer's pitch (scaled by a
 * per-species sign) into the tilt state and accumulates roll from the
 * wearer's yaw change per update. Roll decays back to zero while the wearer
 * isn't turning and is clamped to a per-species peak.
 *
 * State is held in memory per side and per wearer; subclasses call
 * {@link #updateTilt} and {@link #clearTiltState} as needed.
 *
 * Per-species tuning is just the two ctor params:
 *   pitchSign — multiplier applied to the wearer's pitch.
 *   rollClamp — peak roll in degrees.
 */
public abstract class FlightTiltBehavior<S extends FlightTiltBehavior.TiltState> implements DisguiseBehavior {

    /** Per-side roll/pitch carried on the behavior. */
    public static class TiltState {
        public float pitch;
        public float roll;
        // Wearer yaw at the previous update.
        float lastWearerYaw;
        boolean wearerYawSeen;
    }

    /** Yaw steps (deg/tick) at or below this read as "not turning", so roll recovers. */
    private static final float YAW_DELTA_THRESHOLD = 0.1f;
    /** deg of roll per deg of yaw delta. */
    private static final float ROLL_GAIN = 1f;
    /** deg roll recovery per tick when not turning (roll -> 0). */
    private static final float ROLL_DECAY = 5f;

    private final float pitchSign;
    private final float rollClamp;
    private final PerSideStateMap<S> tiltStates = new PerSideStateMap<>();

    /**
     * @param pitchSign multiplier applied to the wearer's pitch
     * @param rollClamp peak roll in degrees
     */
    protected FlightTiltBehavior(float pitchSign, float rollClamp) {
        this.pitchSign = pitchSign;
        this.rollClamp = rollClamp;
    }

    protected abstract S newState();

    protected final S tiltState(LivingEntity wearer) {
        return tiltStates.computeIfAbsent(wearer, this::newState);
    }

    /** Wipe the accumulator so the next update starts from a clean baseline. */
    protected final void clearTiltState(LivingEntity wearer) {
        // Removes only this wearer's entry on its side. The next tiltState call builds a fresh
        // state, so yaw tracking restarts with delta 0.
        tiltStates.side(wearer).remove(wearer.m_20148_());
    }

    /**
     * Accumulate pitch/roll onto {@code state}. The order matters: it reads
     * {@code state.wearerYawSeen} before writing {@code state.lastWearerYaw}
     * and setting {@code state.wearerYawSeen}, so the first update after a
     * fresh or cleared state uses {@code delta = 0}.
     */
    protected final void updateTilt(LivingEntity wearer, S state) {
        // Pitch is overwritten on every update; only roll carries over between updates.
        state.pitch = pitchSign * wearer.m_146909_();

        float currentYaw = wearer.m_146908_();
        float yawDelta = state.wearerYawSeen
                ? Mth.m_14177_(state.lastWearerYaw - currentYaw)
                : 0f;
        state.lastWearerYaw = currentYaw;
        state.wearerYawSeen = true;

        float roll = state.roll;
        float absDelta = Math.abs(yawDelta);
        // Example: with rollClamp 30, each 3° step adds 3° of roll, and ten steps reach 30. A
        // 0.05° step counts as not turning and moves roll 5° toward zero without crossing it.
        if (absDelta > YAW_DELTA_THRESHOLD) {
            roll += (yawDelta > 0 ? absDelta * ROLL_GAIN : -absDelta * ROLL_GAIN);
        } else if (roll > 0f) {
            roll = Math.max(roll - ROLL_DECAY, 0f);
        } else if (roll < 0f) {
            roll = Math.min(roll + ROLL_DECAY, 0f);
        }
        // The clamp comes after accumulation, so sustained turning holds roll at ±rollClamp
        // instead of winding it further.
        state.roll = Mth.m_14036_(roll, -rollClamp, rollClamp);
    }

    @Override
    public final void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        tiltStates.remove(wearer);
    }
}
