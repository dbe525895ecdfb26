/*
 * Cycles a disguise's boss phase through 0, 1 and 2 on each shifted special action, and carries
 * the chosen phase between sides in a compound tag. All entity access goes through reflective
 * handles resolved from the disguise's runtime class. When the animation handles resolve, phases 1
 * and 2 are reached through timed animated transitions; otherwise the phase is set at once. A
 * per-wearer State records the requested phase so that, while a transition is still running, the
 * phase that is written and compared is the goal rather than the entity's live value.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.AnimatedTransitionSpec;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.api.disguise.SpeciesAPI;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.api.util.ReflectionHelper;
import com.zenrivo.species.api.util.ReflectionTargets;
import com.zenrivo.species.server.disguise.SpecialActionSync;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** Shift-ability for {@code cataclysm:ignis}: each use advances {@code bossPhase} 0 -> 1 -> 2 -> 0,
 *  playing the phase-shift animation where available. */
@DisguiseEntry(modId = "cataclysm", name = "ignis")
public final class IgnisPhaseCycleBehavior implements DisguiseBehavior, SpecialActionSync.Participant {

    public static final IgnisPhaseCycleBehavior INSTANCE = new IgnisPhaseCycleBehavior();

    private static final String IGNIS_ID = "cataclysm:ignis";
    private static final String PHASE_KEY = "IgnisPhase";

    /**
     * Holds the last phase requested for one wearer, whether it came from a local action or from a
     * synced tag.
     */
    private static final class State {
        int targetPhase;
    }

    /**
     * Entries are created by onSpecialAction or readActionState and are removed only in
     * onDestroyed.
     */
    private final PerSideStateMap<State> states = new PerSideStateMap<>();
    private static final ReflectionTargets<Handles> TARGETS = ReflectionTargets.perClass(Handles::new);

    private static final class Handles {
        final Method getBossPhase;
        final Method setBossPhase;
        final Method setShowShield;
        final Method setAnimation;
        final Method setAnimationTick;
        final Object phase2Animation;
        final Object phase3Animation;
        final Object noAnimation;

        /**
         * Callers treat a null handle as absent. If any step in the try block throws, the
         * remaining animation handles stay null, and phase2Spec and phase3Spec then return null,
         * so the phase is set without animation.
         */
        Handles(Class<?> entityClass) {
            this.getBossPhase = ReflectionHelper.publicMethod(entityClass, "getBossPhase");
            this.setBossPhase = ReflectionHelper.publicMethod(entityClass, "setBossPhase", int.class);
            this.setShowShield = ReflectionHelper.publicMethod(entityClass, "setShowShield", boolean.class);
            this.setAnimationTick = ReflectionHelper.publicMethod(entityClass, "setAnimationTick", int.class);
            Method sa = null;
            Object p2 = null;
            Object p3 = null;
            Object noAnim = null;
            try {
                // Loading without initialisation through the entity's own class loader finds the
                // animation type without running its static initialisers.
                Class<?> animationCls = Class.forName(
                        "com.github.L_Ender.lionfishapi.server.animation.Animation",
                        false, entityClass.getClassLoader());
                sa = ReflectionHelper.publicMethod(entityClass, "setAnimation", animationCls);
                p2 = readStaticField(entityClass, "PHASE_2");
                p3 = readStaticField(entityClass, "PHASE_3");
                Class<?> animatedCls = Class.forName(
                        "com.github.L_Ender.lionfishapi.server.animation.IAnimatedEntity",
                        false, entityClass.getClassLoader());
                noAnim = animatedCls.getDeclaredField("NO_ANIMATION").get(null);
            } catch (ReflectiveOperationException ignored) {
            }
            this.setAnimation = sa;
            this.phase2Animation = p2;
            this.phase3Animation = p3;
            this.noAnimation = noAnim;
        }
    }

    private IgnisPhaseCycleBehavior() {
    }

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        // Returns early unless the action is shifted and the wearer's level flag f_46443_ is
        // false.
        if (!context.shifted() || wearer.m_9236_().f_46443_) return;
        Handles h = TARGETS.get(disguise.getClass());
        if (h.getBossPhase == null || h.setBossPhase == null) return;
        int nextPhase;
        try {
            int current = (int) h.getBossPhase.invoke(disguise);
            // Steps 0 to 1, 1 to 2, and 2 to 0. Any value of 2 or more wraps to 0, and a negative
            // value only increases by one.
            nextPhase = current >= 2 ? 0 : current + 1;
        } catch (ReflectiveOperationException e) {
            return;
        }
        // The target is stored before the move starts so that goalPhase reports it while the
        // transition plays.
        this.states.computeIfAbsent(wearer, State::new).targetPhase = nextPhase;
        moveToPhase(h, wearer, disguise, nextPhase);
    }

    @Override
    public void writeActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag out) {
        if (!isIgnis(disguise)) return;
        Handles h = TARGETS.get(disguise.getClass());
        if (h.getBossPhase == null) return;
        // A null phase means the reflective read failed, so no key is written, and readActionState
        // then returns early on the missing key.
        Integer phase = goalPhase(h, wearer, disguise);
        if (phase != null) out.m_128405_(PHASE_KEY, phase);
    }

    @Override
    public void readActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag in, boolean animate) {
        if (!isIgnis(disguise) || !in.m_128441_(PHASE_KEY)) return;
        Handles h = TARGETS.get(disguise.getClass());
        if (h.getBossPhase == null || h.setBossPhase == null) return;
        int target = in.m_128451_(PHASE_KEY);
        Integer local = goalPhase(h, wearer, disguise);
        // Skips a phase that is already reached or already in progress. For example, a local
        // target of 2 during the phase-3 transition, meeting an incoming 2, does not restart the
        // animation.
        if (local != null && local == target) return;
        this.states.computeIfAbsent(wearer, State::new).targetPhase = target;
        // Without animation, the shield is set first and then the phase. Showing the shield below
        // phase 2 matches the phase-3 stage, which hides it once phase 2 is set.
        if (animate) {
            moveToPhase(h, wearer, disguise, target);
        } else {
            invokeBoolean(h.setShowShield, disguise, target < 2);
            invokeInt(h.setBossPhase, disguise, target);
        }
    }

    @Override
    public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        this.states.remove(wearer);
    }

    /**
     * Returns the stored target only while SpeciesAPI reports an animated transition for this
     * wearer. Otherwise it reads the live phase, and returns null if the reflective call fails.
     */
    private Integer goalPhase(Handles h, LivingEntity wearer, LivingEntity disguise) {
        State st = this.states.get(wearer);
        if (st != null && SpeciesAPI.hasAnimatedTransition(wearer)) return st.targetPhase;
        try {
            return (int) h.getBossPhase.invoke(disguise);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * A target of 0 or below resets the shield and the phase immediately, with no animation. A
     * target of 1 uses the phase-2 timeline and any higher target uses the phase-3 timeline. When
     * no spec is available, only setBossPhase is called.
     */
    private static void moveToPhase(Handles h, LivingEntity wearer, LivingEntity disguise, int target) {
        if (target <= 0) {
            invokeBoolean(h.setShowShield, disguise, true);
            invokeInt(h.setBossPhase, disguise, 0);
            return;
        }
        AnimatedTransitionSpec spec = target == 1 ? phase2Spec(h) : phase3Spec(h);
        if (spec == null) {
            invokeInt(h.setBossPhase, disguise, target);
            return;
        }
        SpeciesAPI.startAnimatedTransition(wearer, disguise, spec);
    }

    private static boolean isIgnis(LivingEntity disguise) {
        // Matches on the entity type's registry id string rather than on the class, so
        // writeActionState and readActionState act only for that id.
        return IGNIS_ID.equals(EntityType.m_20613_(disguise.m_6095_()).toString());
    }

    private static AnimatedTransitionSpec phase2Spec(Handles h) {
        if (h.phase2Animation == null || h.setAnimation == null) return null;
        // A timeline of 68 elapsed units (34 × 2). The animation starts at 0, the phase becomes 1
        // at 34, and the animation is cleared at 68. The tick callback passes the elapsed count to
        // setAnimationTick.
        return new AnimatedTransitionSpec(
                34 * 2,
                List.of(
                        new AnimatedTransitionSpec.Stage(0, d -> invokeMethod(h.setAnimation, d, h.phase2Animation)),
                        new AnimatedTransitionSpec.Stage(34 * 1, d -> invokeInt(h.setBossPhase, d, 1)),
                        new AnimatedTransitionSpec.Stage(34 * 2, d -> invokeMethod(h.setAnimation, d, h.noAnimation))
                ),
                (d, elapsed) -> invokeInt(h.setAnimationTick, d, elapsed)
        );
    }

    private static AnimatedTransitionSpec phase3Spec(Handles h) {
        if (h.phase3Animation == null || h.setAnimation == null) return null;
        // A timeline of 120 units. Phase 2 is set and the shield is hidden at 58 (29 × 2), and the
        // animation is cleared at 120.
        return new AnimatedTransitionSpec(
                60 * 2,
                List.of(
                        new AnimatedTransitionSpec.Stage(0, d -> invokeMethod(h.setAnimation, d, h.phase3Animation)),
                        new AnimatedTransitionSpec.Stage(29 * 2, d -> {
                            invokeInt(h.setBossPhase, d, 2);
                            invokeBoolean(h.setShowShield, d, false);
                        }),
                        new AnimatedTransitionSpec.Stage(60 * 2, d -> invokeMethod(h.setAnimation, d, h.noAnimation))
                ),
                (d, elapsed) -> invokeInt(h.setAnimationTick, d, elapsed)
        );
    }

    /**
     * Each invoke helper does nothing for a null method and swallows reflective failures, so a
     * missing handle silently skips its step.
     */
    private static void invokeInt(Method m, LivingEntity disguise, int value) {
        if (m == null) return;
        try {
            m.invoke(disguise, value);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    private static void invokeBoolean(Method m, LivingEntity disguise, boolean value) {
        if (m == null) return;
        try {
            m.invoke(disguise, value);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    private static void invokeMethod(Method m, LivingEntity disguise, Object value) {
        // A null argument is also skipped, so a missing NO_ANIMATION value leaves the phase
        // animation set at the end of a timeline.
        if (m == null || value == null) return;
        try {
            m.invoke(disguise, value);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Making the field accessible lets non-public static fields be read. Returns null when the
     * field is absent or cannot be read.
     */
    private static Object readStaticField(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
