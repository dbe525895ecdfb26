package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.util.ReflectionHelper;
import com.zenrivo.species.api.util.ReflectionTargets;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.disguise.dsl.FlightTiltBehavior;
import com.zenrivo.species.server.disguise.dsl.WearerPredicates;
import com.zenrivo.species.server.entity.mob.update_3.Droul;

import java.lang.reflect.Field;

import net.minecraft.world.entity.LivingEntity;

/**
 * Droul flight: wing-flap sound plus the model-tilt fields ({@code flightPitch} /
 * {@code flightRoll}, with their {@code prev} values) written by reflection. Driven off
 * the wearer's {@code FLYING_OR_SWIMMING} signal: while it holds, the tilt is updated
 * and written; otherwise the fields are zeroed and the tilt state is cleared.
 *
 * <p>Rides on {@link FlightTiltBehavior} for the tilt state and its update. This
 * subclass only supplies its tilt tuning, its wing-flap sound, and its reflection
 * write.</p>
 *
 * <h3>Flap sound</h3>
 *
 * <p>While flying, a {@link SpeciesSoundEvents#DROUL_FLAP} sound plays every
 * {@link #FLAP_INTERVAL} ticks on the server, with a randomly jittered pitch.</p>
 */
public final class DroulFlyBehavior extends FlightTiltBehavior<DroulFlyBehavior.DroulState> {
    public static final DroulFlyBehavior INSTANCE = new DroulFlyBehavior();

    /** Ticks between wing-flap sounds while flying. */
    private static final int FLAP_INTERVAL = 45;

    /**
     * Field handles are looked up once per concrete disguise class and reused.
     */
    private static final ReflectionTargets<Handles> TARGETS = ReflectionTargets.perClass(Handles::new);

    private static final class Handles {
        final Field flightPitch;
        final Field prevFlightPitch;
        final Field flightRoll;
        final Field prevFlightRoll;
        Handles(Class<?> entityClass) {
            // Lookup is by name and float type. A handle may come back null, and writeFlight skips
            // null handles.
            flightPitch     = ReflectionHelper.declaredFieldOfType(entityClass, "flightPitch",     float.class);
            prevFlightPitch = ReflectionHelper.declaredFieldOfType(entityClass, "prevFlightPitch", float.class);
            flightRoll      = ReflectionHelper.declaredFieldOfType(entityClass, "flightRoll",      float.class);
            prevFlightRoll  = ReflectionHelper.declaredFieldOfType(entityClass, "prevFlightRoll",  float.class);
        }
    }

    /**
     * Per-wearer tilt state plus the ticks since the last flap sound.
     */
    static final class DroulState extends FlightTiltBehavior.TiltState {
        int sinceFlap;
    }

    private DroulFlyBehavior() { super(1.0F, 40.0F); }

    @Override
    protected DroulState newState() { return new DroulState(); }

    @Override
    public void postTick(LivingEntity wearer, LivingEntity disguise) {
        if (!(disguise instanceof Droul)) return;
        Handles h = TARGETS.get(disguise.getClass());
        // When not flying, both current and previous fields are zeroed, so the model drops flat
        // without easing. The tilt state is cleared so the next flight starts fresh.
        if (!WearerPredicates.FLYING_OR_SWIMMING.test(wearer)) {
            writeFlight(h, disguise, 0, 0, 0, 0);
            clearTiltState(wearer);
            return;
        }

        DroulState st = tiltState(wearer);
        // Only the server counts ticks and plays flaps. The pre-increment puts the first flap 45
        // ticks into a flight.
        if (!disguise.m_9236_().f_46443_ && ++st.sinceFlap >= FLAP_INTERVAL) {
            st.sinceFlap = 0;
            // Pitch is 1.0 plus a random value scaled by 0.1, so flaps vary slightly.
            disguise.m_5496_(SpeciesSoundEvents.DROUL_FLAP.get(), 0.3F,
                    (float) (1.0D + disguise.m_217043_().m_188583_() * 0.1F));
        }

        // The tilt is captured before the update so the prev fields hold last tick's values.
        float prevPitch = st.pitch;
        float prevRoll = st.roll;
        updateTilt(wearer, st);
        writeFlight(h, disguise, prevPitch, st.pitch, prevRoll, st.roll);
    }

    private void writeFlight(Handles h, LivingEntity disguise, float prevPitch, float pitch, float prevRoll, float roll) {
        try {
            // Each field is written on its own, so a missing handle does not block the others.
            if (h.prevFlightPitch != null) h.prevFlightPitch.setFloat(disguise, prevPitch);
            if (h.flightPitch     != null) h.flightPitch.setFloat(disguise, pitch);
            if (h.prevFlightRoll  != null) h.prevFlightRoll.setFloat(disguise, prevRoll);
            if (h.flightRoll      != null) h.flightRoll.setFloat(disguise, roll);
        } catch (IllegalAccessException ignored) {
            // fields that can't be written are left unchanged
        }
    }
}
