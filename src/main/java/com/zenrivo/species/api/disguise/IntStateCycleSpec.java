package com.zenrivo.species.api.disguise;

import java.util.function.BiConsumer;
import java.util.function.ToIntFunction;

import net.minecraft.world.entity.LivingEntity;

/**
 * Declarative spec describing a single-integer state that the wearer can
 * cycle through.
 *
 * <p>Bundling the getter + setter is deliberate: a "set" without a matching
 * "get" would silently break any generic "advance one step" flow. Taking them
 * as a single record forces call sites to pass both halves.
 *
 * @param getter    reads the current integer value from the wearer
 * @param setter    applies a new integer value to the wearer
 * @param min       inclusive lower bound; ascending advancement from
 *                  {@code max} wraps back to this value
 * @param max       inclusive upper bound
 * @param countDown if {@code true}, advancement counts DOWN from {@code max}
 *                  to {@code min} and then wraps back to {@code max}
 */
public record IntStateCycleSpec(
        ToIntFunction<LivingEntity> getter,
        BiConsumer<LivingEntity, Integer> setter,
        int min,
        int max,
        boolean countDown
) {
    /**
     * Only the ordering is checked. When min equals max, every step returns that same value.
     */
    public IntStateCycleSpec {
        if (min > max) throw new IllegalArgumentException("min > max");
    }

    /** Ascending cycle - wraps {@code max} → {@code min}. */
    public static IntStateCycleSpec ascending(
            ToIntFunction<LivingEntity> getter,
            BiConsumer<LivingEntity, Integer> setter,
            int min,
            int max
    ) {
        return new IntStateCycleSpec(getter, setter, min, max, false);
    }

    /** Descending cycle - wraps {@code min} → {@code max} (countDown). */
    public static IntStateCycleSpec descending(
            ToIntFunction<LivingEntity> getter,
            BiConsumer<LivingEntity, Integer> setter,
            int min,
            int max
    ) {
        return new IntStateCycleSpec(getter, setter, min, max, true);
    }

    /** Computes the next value, wrapping at the configured bounds. */
    public int nextValue(int current) {
        if (countDown) {
            // Counting down, any value at or below min wraps to max. For min 0, max 3 the sequence
            // is 3, 2, 1, 0, 3. A value above max just steps down by one.
            return current <= min ? max : current - 1;
        }
        // Counting up, any value at or above max wraps to min, so current + 1 cannot overflow even
        // when max is Integer.MAX_VALUE. For min 0, max 3: 0, 1, 2, 3, 0. A value below min steps
        // up by one.
        return current >= max ? min : current + 1;
    }
}
