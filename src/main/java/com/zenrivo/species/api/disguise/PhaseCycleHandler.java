package com.zenrivo.species.api.disguise;

import net.minecraft.world.entity.LivingEntity;

/**
 * Behaviour that advances the wearer to the next state in a cycle.
 */
@FunctionalInterface
public interface PhaseCycleHandler {
    /**
     * Only the wearer is passed, so the state being advanced must be read from and written back to
     * it.
     */
    void cycleNext(LivingEntity wearer);
}
