package com.zenrivo.species.api.disguise;

import com.zenrivo.species.server.disguise.AnimatedTransitionDriver;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * The calls other code makes into the disguise system.
 */
public final class SpeciesAPI {

    private SpeciesAPI() {}

    /** Adds a behaviour to the disguise of the given type, after the ones it has. */
    public static void composeBehavior(EntityType<?> type, DisguiseBehavior behavior) {
        DisguiseBehaviorRegistry.register(EntityType.getKey(type), behavior);
    }

    public static void startAnimatedTransition(LivingEntity wearer, LivingEntity disguise, AnimatedTransitionSpec spec) {
        AnimatedTransitionDriver.start(wearer, disguise, spec);
    }

    public static boolean hasAnimatedTransition(LivingEntity wearer) {
        return AnimatedTransitionDriver.isActive(wearer);
    }
}
