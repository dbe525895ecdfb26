package com.zenrivo.species.api.disguise;

import com.zenrivo.species.server.disguise.dsl.WearerPredicates;

import net.minecraft.world.entity.LivingEntity;

/**
 * Immutable snapshot passed to a {@link SpecialActionHandler}.
 * <p>
 * Exposes the derived {@link #phase()} and {@link #shifted()} of the wearer at the moment
 * the action fires, so a handler can do things like:
 * <pre>{@code
 * builder.onSpecialAction((wearer, disguise, ctx) -> {
 *     if (ctx.phase() == ActionContext.Phase.SWIMMING) { ... }
 *     if (ctx.shifted()) { ... }
 * });
 * }</pre>
 */
public record ActionContext(Phase phase, boolean shifted) {

    /**
     * Physical locomotion state.
     * <ul>
     *   <li>{@link #GROUND} - none of the other states apply</li>
     *   <li>{@link #FLYING} - elytra flight or creative flight</li>
     *   <li>{@link #SWIMMING} - actively swimming</li>
     *   <li>{@link #UNDERWATER} - under water but not swimming</li>
     * </ul>
     */
    public enum Phase { GROUND, FLYING, SWIMMING, UNDERWATER }

    /**
     * Builds a snapshot of the wearer's current context without the shift modifier.
     *
     * @param wearer the entity for whom to resolve context. May be null - returns GROUND
     */
    public static ActionContext of(LivingEntity wearer) {
        // Shift defaults to false. The phase is resolved exactly as in the two-argument form.
        return of(wearer, false);
    }

    /** Builds a snapshot of the wearer's current context with the given shift modifier. */
    public static ActionContext of(LivingEntity wearer, boolean shifted) {
        return new ActionContext(resolvePhase(wearer), shifted);
    }

    /**
     * Checks run in order and the first match wins. A swimming wearer reports SWIMMING before the
     * UNDERWATER check, and both water states take priority over FLYING. A null wearer is GROUND.
     */
    private static Phase resolvePhase(LivingEntity wearer) {
        if (wearer == null) return Phase.GROUND;
        if (wearer.m_6069_()) return Phase.SWIMMING;
        // Submerged without swimming.
        if (wearer.m_20069_()) return Phase.UNDERWATER;
        // Elytra gliding counts as flying.
        if (wearer.m_21255_()) return Phase.FLYING;
        // Reached only when neither water check nor the gliding check matched.
        if (WearerPredicates.isCreativeFlying(wearer)) return Phase.FLYING;
        return Phase.GROUND;
    }
}
