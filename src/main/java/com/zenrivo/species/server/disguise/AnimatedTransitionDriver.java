package com.zenrivo.species.server.disguise;

import com.zenrivo.species.api.disguise.AnimatedTransitionSpec;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * Plays {@link AnimatedTransitionSpec}s — running each stage's action at its
 * tick and ticking the {@code onEachTick} hook every tick. Both phases drive
 * the running disguise from a {@link DisguiseBehavior} registered globally
 * against every disguise.
 */
public final class AnimatedTransitionDriver {

    /** Per-wearer in-flight transition state, keyed by wearer UUID. */
    private static final PerSideStateMap<InFlight> IN_FLIGHT =
        new PerSideStateMap<>();

    private AnimatedTransitionDriver() {}

    /**
     * Mutable progress for one wearer. nextStageIndex is the first stage not yet fired, so each
     * stage runs at most once per transition.
     */
    private static final class InFlight {
        AnimatedTransitionSpec spec;
        int elapsed;
        int nextStageIndex;
    }

    /**
     * Push a transition onto {@code wearer}. Any in-flight transition for the
     * wearer is replaced. Stages due at tick 0 and {@code onEachTick} run
     * immediately against {@code disguise}.
     */
    public static void start(LivingEntity wearer, LivingEntity disguise,
                             AnimatedTransitionSpec spec) {
        // A null argument makes this a no-op, and any transition already in flight is left in
        // place.
        if (wearer == null || disguise == null || spec == null) return;
        // Registration must come first: only the global postTick hook calls tick, so without it
        // elapsed never advances and the entry is never removed.
        ensureGlobalRegistered();
        InFlight fresh = new InFlight();
        fresh.spec = spec;
        fresh.elapsed = 0;
        fresh.nextStageIndex = 0;
        IN_FLIGHT.side(wearer).put(wearer.m_20148_(), fresh);
        // Tick 0 fires every leading stage with atTick <= 0 at once; a negative atTick also fires
        // here.
        fireDueStages(disguise, fresh, 0);
        if (spec.onEachTick() != null) {
            safeRun(() -> spec.onEachTick().run(disguise, 0), spec);
        }
    }

    /** {@code true} iff {@code wearer} has an in-flight transition this side. */
    public static boolean isActive(LivingEntity wearer) {
        return wearer != null && IN_FLIGHT.get(wearer) != null;
    }

    /** Cancel the in-flight transition for {@code wearer}, if any. */
    public static void cancel(LivingEntity wearer) {
        IN_FLIGHT.remove(wearer);
    }

    private static void tick(LivingEntity wearer, LivingEntity disguise) {
        InFlight inFlight = IN_FLIGHT.get(wearer);
        if (inFlight == null) return;
        // Incremented before the hooks run, so the first postTick reports 1; start already
        // reported 0.
        inFlight.elapsed++;
        if (inFlight.spec.onEachTick() != null) {
            safeRun(() -> inFlight.spec.onEachTick().run(disguise, inFlight.elapsed), inFlight.spec);
        }
        fireDueStages(disguise, inFlight, inFlight.elapsed);
        // Removal comes after the final tick's stages have fired. With durationTicks 20,
        // onEachTick sees 0 through 20, and a stage with atTick 21 never fires.
        if (inFlight.elapsed >= inFlight.spec.durationTicks()) {
            IN_FLIGHT.side(wearer).remove(wearer.m_20148_());
        }
    }

    private static void fireDueStages(LivingEntity disguise, InFlight inFlight, int tick) {
        List<AnimatedTransitionSpec.Stage> stages = inFlight.spec.stages();
        // Stages are walked in list order and the walk stops at the first stage not yet due. An
        // unsorted list therefore holds back later-listed stages that are already due.
        while (inFlight.nextStageIndex < stages.size()) {
            AnimatedTransitionSpec.Stage stage = stages.get(inFlight.nextStageIndex);
            if (stage.atTick() > tick) break;
            safeRun(() -> stage.action().accept(disguise), inFlight.spec);
            inFlight.nextStageIndex++;
        }
    }

    /**
     * Any Throwable is logged under a key built from the spec's hash and then swallowed. One
     * failing stage doesn't stop the stages after it or the tick.
     */
    private static void safeRun(Runnable r, AnimatedTransitionSpec spec) {
        try {
            r.run();
        } catch (Throwable t) {
            DisguiseLogging.rateLimited(
                "AnimatedTransitionDriver:" + spec.hashCode(), t);
        }
    }

    /**
     * Set only after registerGlobal returns. The whole check-then-set runs under the class lock,
     * so registration happens once.
     */
    private static volatile boolean globalRegistered = false;

    /**
     * Lazily register the per-tick + cleanup hooks against every disguise on
     * first use. Synchronizing the one-shot path is fine — the happy-path read
     * is a volatile.
     */
    private static synchronized void ensureGlobalRegistered() {
        if (globalRegistered) return;
        DisguiseBehaviorRegistry.registerGlobal(new DisguiseBehavior() {
            @Override public void postTick(LivingEntity wearer, LivingEntity disguise) {
                AnimatedTransitionDriver.tick(wearer, disguise);
            }
            @Override public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
                AnimatedTransitionDriver.cancel(wearer);
            }
        });
        globalRegistered = true;
    }
}
