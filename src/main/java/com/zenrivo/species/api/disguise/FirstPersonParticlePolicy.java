package com.zenrivo.species.api.disguise;

import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/**
 * Per-particle first-person visibility predicate.
 *
 * <p>A return value of {@code true} hides the particle, {@code false}
 * lets it render normally.
 *
 * <p>The interface is single-abstract-method so you can pass a lambda
 * directly. Consumers that want to work with sets of particle types can use
 * {@link #showOnly} / {@link #hideOnly}.
 */
@FunctionalInterface
public interface FirstPersonParticlePolicy {

    /** Predicate that returns {@code true} for every particle, effectively hiding all. */
    FirstPersonParticlePolicy HIDE_ALL = options -> true;

    /** Predicate that returns {@code false} for every particle, effectively showing all. */
    FirstPersonParticlePolicy SHOW_ALL = options -> false;

    /**
     * Returns {@code true} if the given particle should be hidden in first-person
     * when the emitter is a disguised player.
     */
    boolean hides(ParticleOptions options);

    /**
     * Returns a policy that hides every particle whose type is NOT in {@code visible}.
     * Convenient for whitelist-style configuration ("only show these").
     */
    static FirstPersonParticlePolicy showOnly(Set<ParticleType<?>> visible) {
        // Membership is inverted: a type absent from visible is hidden, so an empty set hides
        // everything, like HIDE_ALL. The lambda keeps a reference to the set rather than a copy.
        return options -> !visible.contains(options.m_6012_());
    }

    /**
     * Returns a policy that hides only particles whose type is in {@code hidden}.
     * Convenient for blacklist-style configuration ("hide these, show everything else").
     */
    static FirstPersonParticlePolicy hideOnly(Set<ParticleType<?>> hidden) {
        // Plain membership, so an empty set hides nothing, like SHOW_ALL. Later changes to the set
        // change what this policy hides.
        return options -> hidden.contains(options.m_6012_());
    }
}
