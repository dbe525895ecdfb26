package com.zenrivo.species.api.disguise;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

/**
 * Declarative description of a multi-tick disguise transition animation.
 *
 * @param durationTicks total tick count the animation runs for; must be at least 1
 * @param stages        time-keyed callbacks, each bound to an {@code atTick} value.
 *                      Must be sorted ascending by {@code atTick}; duplicates
 *                      allowed. Null is treated as an empty list
 * @param onEachTick    optional callback receiving the wearer and the current tick
 */
public record AnimatedTransitionSpec(
        int durationTicks,
        List<Stage> stages,
        TickAction onEachTick
) {

    /**
     * Validation runs before the fields are set. A duration below 1 is rejected and null stages
     * become empty. List.copyOf makes an unmodifiable copy, so later edits to the caller's list
     * don't reach the spec; a null element throws NullPointerException.
     */
    public AnimatedTransitionSpec {
        if (durationTicks < 1) throw new IllegalArgumentException("durationTicks must be >= 1");
        if (stages == null) stages = List.of();
        stages = List.copyOf(stages);
        // Only neighbouring stages are compared, and equal ticks pass. Ticks 0, 5, 5 are accepted;
        // 5, 0 is rejected.
        for (int i = 1; i < stages.size(); i++) {
            if (stages.get(i).atTick() < stages.get(i - 1).atTick()) {
                throw new IllegalArgumentException("Stages must be sorted by atTick ascending");
            }
        }
    }

    /**
     * Stage callback bound to the tick {@code atTick}, run on the wearer entity.
     */
    public record Stage(int atTick, Consumer<LivingEntity> action) {
        /**
         * Nothing here ties atTick to durationTicks.
         */
        public Stage {
            if (atTick < 0) throw new IllegalArgumentException("atTick must be >= 0");
            if (action == null) throw new NullPointerException("Stage action cannot be null");
        }
    }

    /**
     * Per-tick callback receiving the wearer and the current tick.
     */
    @FunctionalInterface
    public interface TickAction {
        void run(LivingEntity wearer, int tick);
    }
}
