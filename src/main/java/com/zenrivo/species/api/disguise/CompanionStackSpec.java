package com.zenrivo.species.api.disguise;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Declarative description of a vertical stack of summoned companion entities.
 * The spec only carries the per-disguise configuration that varies.
 *
 * @param <C>             companion entity type
 * @param companionType   summoned entity type; must extend {@link LivingEntity}
 * @param maxLevel        maximum stack depth; must be at least 1
 * @param verticalSpacing Y gap between consecutive companion slots
 * @param initializer     optional one-shot configuration callback; defaults to a no-op
 * @param tickConfigurer  optional per-tick callback; defaults to a no-op
 * @param heightResolver  optional override for the offset height; may be null
 */
public record CompanionStackSpec<C extends LivingEntity>(
        EntityType<C> companionType,
        int maxLevel,
        double verticalSpacing,
        Configurer<C> initializer,
        TickConfigurer<C> tickConfigurer,
        HeightResolver heightResolver
) {

    /**
     * Null callbacks become no-ops, so initializer and tickConfigurer can always be invoked
     * without a null check. heightResolver is left as given and may stay null. companionType is
     * not checked.
     */
    public CompanionStackSpec {
        // Zero or negative depth is rejected; 1 allows a single companion slot.
        if (maxLevel < 1) throw new IllegalArgumentException("maxLevel must be >= 1");
        if (initializer == null) initializer = (c, w, b, l) -> {};
        if (tickConfigurer == null) tickConfigurer = (c, w, b, l) -> {};
    }

    /** 5-arg constructor; heightResolver defaults to {@code null}. */
    public CompanionStackSpec(
            EntityType<C> companionType,
            int maxLevel,
            double verticalSpacing,
            Configurer<C> initializer,
            TickConfigurer<C> tickConfigurer
    ) {
        // Passes a null heightResolver. The canonical constructor still applies the maxLevel check
        // and the no-op defaults.
        this(companionType, maxLevel, verticalSpacing, initializer, tickConfigurer, null);
    }

    /**
     * Optional configuration callback for a spawned companion. Slot-aware so
     * it can branch on the companion's position in the stack.
     *
     * @param <C> companion entity type
     */
    @FunctionalInterface
    public interface Configurer<C extends LivingEntity> {
        void configure(C companion, LivingEntity wearer, LivingEntity base, int slot);
    }

    /**
     * Optional per-tick callback for state that needs to be re-applied each
     * tick. Slot-aware.
     *
     * @param <C> companion entity type
     */
    @FunctionalInterface
    public interface TickConfigurer<C extends LivingEntity> {
        void tick(C companion, LivingEntity wearer, LivingEntity base, int slot);
    }

    /**
     * Resolves a height in blocks from the wearer and the base entity.
     */
    @FunctionalInterface
    public interface HeightResolver {
        /**
         * The spec's heightResolver field may be null, so callers must check it before calling
         * resolve.
         */
        double resolve(LivingEntity wearer, LivingEntity base);
    }
}
