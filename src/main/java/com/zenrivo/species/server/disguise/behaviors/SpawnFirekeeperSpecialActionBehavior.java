package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.api.util.ReflectionTargets;
import com.zenrivo.species.server.disguise.SpecialActionSync;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Multi-mode Firekeeper special-action behavior.
 *
 * <p>The firekeeper has 9 mutually-exclusive modes. Tracked per wearer,
 * with a side-agnostic lookup so the disguise's renderer can read state on either side:
 *
 * <ul>
 *   <li>{@link Mode#NONE} – idle / armor closed. No animation.
 *   <li>{@link Mode#ANCHOR_DOWN} – first-press startup. Disguise starts {@code awakeningAnimationState}.
 *       Lasts {@link #ANCHOR_DOWN_TICKS}, then promotes to SPIN_LOOP.</li>
 *   <li>{@link Mode#SPIN_LOOP} – repeated presses through here. Glow climbs by
 *       {@link #INCREMENT_PER_SPIN} per press (saturating at 1.0). Drops to BRAKE after
 *       {@link #SPAM_WINDOW_TICKS} without a press.</li>
 *   <li>{@link Mode#BRAKE} – disguise restarts {@code awakeningAnimationState}. Lasts
 *       {@link #BRAKE_TICKS}, then RECOVER.</li>
 *   <li>{@link Mode#RECOVER} – restarts the animation once more. Lasts {@link #RECOVER_TICKS}, then NONE.</li>
 *   <li>{@link Mode#AWAKENING} / {@link Mode#INVERSE_AWAKENING} – shift toggle. Lasts
 *       {@link #AWAKEN_DURATION_TICKS} via the disguise's {@code awakeningAnimationState}, then settles
 *       into the matching held mode.</li>
 *   <li>{@link Mode#HELD_AWAKENED} / {@link Mode#HELD_DORMANT} – persistent armor-open / armor-closed
 *       poses after the awakening animation has finished.</li>
 * </ul>
 */
@DisguiseEntry(modId = "spawn", name = "firekeeper")
public final class SpawnFirekeeperSpecialActionBehavior
        implements DisguiseBehavior, SpecialActionSync.Participant {

    /** Shared instance; also backs the static side-agnostic state lookups. */
    public static final SpawnFirekeeperSpecialActionBehavior INSTANCE =
            new SpawnFirekeeperSpecialActionBehavior();

    public enum Mode {
        NONE,
        /** First-press anchor (disguise's {@code awakeningAnimationState} restarted). */
        ANCHOR_DOWN,
        /** Repeated-press state — each press raises the glow. */
        SPIN_LOOP,
        /** Disguise restarts {@code awakeningAnimationState}. */
        BRAKE,
        /** Animation restarted again before returning to idle. */
        RECOVER,
        AWAKENING,
        INVERSE_AWAKENING,
        HELD_AWAKENED,
        HELD_DORMANT
    }

    private static final String FIREKEEPER_ID = "spawn:firekeeper";
    private static final String AWAKE_KEY = "FirekeeperAwake";
    private static final String MODE_KEY = "FirekeeperMode";
    private static final String GLOW_KEY = "FirekeeperGlow";

    private static final int SPINS_TO_FULL_GLOW = 6;

    /** Per-press glow gain. Six presses reach full glow. */
    private static final float INCREMENT_PER_SPIN = 1f / SPINS_TO_FULL_GLOW;

    private static final float DECAY_PER_TICK = 0.0018518519f;
    private static final float WATER_DECAY_MULTIPLIER = 5.0f;
    private static final float STORM_DECAY_MULTIPLIER = 3.0f;
    private static final float RAIN_DECAY_MULTIPLIER = 2.5f;
    private static final float NETHER_GLOW_GAIN_PER_TICK = 0.0033333334f;
    private static final float COLD_BIOME_DECAY_MULTIPLIER = 1.25f;
    private static final float COLD_BIOME_TEMP_THRESHOLD = 0.15f;
    private static final float FIRE_GLOW_GAIN_PER_TICK = 0.005f;
    private static final float LAVA_GLOW_GAIN_PER_TICK = 0.025f;
    private static final long PRESS_GAP_DECAY_THRESHOLD = 2L;

    public static final long ANCHOR_DOWN_TICKS = 15L;
    /** Inactivity window before SPIN_LOOP → BRAKE. */
    private static final long SPAM_WINDOW_TICKS = 6L;
    private static final long BRAKE_TICKS = 13L;
    public static final long RECOVER_TICKS = 16L;
    private static final long AWAKEN_DURATION_TICKS = 39L;
    private static final long INVERSE_AWAKEN_DURATION_TICKS = 39L;
    private static final long IDLE_RESET_TICKS = 200L;

    /** Value written to {@code awakeningAnimationTimeout} to keep the animation alive. */
    private static final int TIMEOUT_KEEPALIVE = 39;

    /** Per-class cached handles. */
    private static final ReflectionTargets<Handles> TARGETS = ReflectionTargets.perClass(Handles::new);

    /**
     * Reflected fields on the disguise class. Either may be null, and every helper then skips that
     * part.
     */
    private static final class Handles {
        final Field awakeningState;
        final Field awakeningTimeout;

        Handles(Class<?> entityClass) {
            // Try the known field names first; fall back to discovery below.
            Field stateField = null;
            // getField finds public fields only, inherited ones included. The first listed name
            // that exists wins.
            for (String name : new String[]{"awakeningAnimationState", "awakenAnimationState", "spawnAnimationState"}) {
                try { stateField = entityClass.getField(name); break; } catch (NoSuchFieldException ignored) {}
            }
            if (stateField == null) {
                // Auto-discover any AnimationState field with wake-like semantics.
                java.util.List<String> seen = new java.util.ArrayList<>();
                for (Field f : entityClass.getFields()) {
                    if (f.getType() == net.minecraft.world.entity.AnimationState.class) {
                        seen.add(f.getName());
                        String lower = f.getName().toLowerCase();
                        // The first match in getFields order is kept. That order is not defined,
                        // so a class with several matching fields may bind any of them.
                        if (stateField == null && (lower.contains("wake") || lower.contains("spawn"))) {
                            stateField = f;
                        }
                    }
                }
                // A null field turns every animation helper into a no-op. Mode and glow tracking
                // still run.
                if (stateField == null) {
                    org.slf4j.LoggerFactory.getLogger(SpawnFirekeeperSpecialActionBehavior.class)
                            .warn("Firekeeper disguise: no awakening-style AnimationState field found on {}. Available: {}",
                                    entityClass.getName(), seen);
                }
            }
            this.awakeningState = stateField;

            Field timeoutField = null;
            // Only the concrete class is searched, not superclasses. Without this field every
            // timeout write is skipped.
            try { timeoutField = entityClass.getDeclaredField("awakeningAnimationTimeout"); timeoutField.setAccessible(true); }
            catch (NoSuchFieldException ignored) {}
            this.awakeningTimeout = timeoutField;
        }
    }

    private static final class State {
        Mode mode = Mode.NONE;
        long modeEnterTime;
        long lastPressTime;
        long lastTickTime;
        float glowLevel = 0f;
        boolean isAwakened = false;
    }

    private final PerSideStateMap<State> states = new PerSideStateMap<>();

    private SpawnFirekeeperSpecialActionBehavior() {}

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        Handles h = TARGETS.get(disguise.getClass());
        long now = wearer.m_9236_().m_46467_();

        // State is created on the first press, even if postTick has not seen this wearer yet.
        State st = states.computeIfAbsent(wearer, State::new);
        st.lastTickTime = now;

        if (context.shifted()) {
            // Side check: the toggle is applied only where the level is not client-side.
            if (!wearer.m_9236_().f_46443_) {
                // Shift toggles the persistent awake / dormant pose (server side only). It is
                // accepted from idle, from SPIN_LOOP and from either held pose.
                if (st.mode == Mode.NONE || st.mode == Mode.SPIN_LOOP
                        || st.mode == Mode.HELD_AWAKENED || st.mode == Mode.HELD_DORMANT) {
                    // The toggle flips the sticky flag, not awakeTarget. isAwakened changes only
                    // when an (inverse-)awakening finishes, so a press mid-sequence targets the
                    // opposite of the last finished pose.
                    startAwakening(h, disguise, st, !st.isAwakened, now);
                }
            }
            // Returns on both sides, so a shifted press never falls through to the normal-press
            // switch. It is ignored during ANCHOR_DOWN, BRAKE, RECOVER and while an awakening
            // plays.
            return;
        }

        // Normal press.
        switch (st.mode) {
            case NONE -> {
                st.mode = Mode.ANCHOR_DOWN;
                st.modeEnterTime = now;
                st.lastPressTime = now;
                restartAwakening(h, disguise);
            }
            case HELD_AWAKENED -> {
                // A tap from the held awakened pose starts a new spin sequence.
                st.mode = Mode.ANCHOR_DOWN;
                st.modeEnterTime = now;
                st.lastPressTime = now;
                restartAwakening(h, disguise);
            }
            case ANCHOR_DOWN -> {
                // Presses during the anchor only refresh the press time. Glow is not raised until
                // SPIN_LOOP.
                st.lastPressTime = now;
            }
            case SPIN_LOOP -> {
                st.lastPressTime = now;
                // Six presses reach 1.0. The min keeps float rounding and extra presses at exactly
                // 1.
                st.glowLevel = Math.min(1f, st.glowLevel + INCREMENT_PER_SPIN);
            }
            // Presses in HELD_DORMANT, BRAKE, RECOVER and either awakening are ignored. Only NONE
            // and HELD_AWAKENED start a sequence.
            default -> {}
        }
    }

    // === NBT / sync ============================================================

    @Override
    public void writeActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag out) {
        if (!isFirekeeper(disguise)) return;
        State st = states.get(wearer);
        // Report the settled pose, not the raw animation mode. No wearer state yet
        // → NONE (armor closed).
        out.m_128379_(AWAKE_KEY, st != null && awakeTarget(st));
        out.m_128359_(MODE_KEY, (st == null ? Mode.NONE : settledMode(st.mode)).name());
        out.m_128350_(GLOW_KEY, st == null ? 0f : st.glowLevel);
    }

    @Override
    public void readActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag in, boolean animate) {
        if (!isFirekeeper(disguise)) return;
        // A tag without the awake key leaves local state untouched, including glow.
        if (!in.m_128441_(AWAKE_KEY)) return;   // nothing to restore — leave state alone

        boolean awake = in.m_128471_(AWAKE_KEY);
        Handles h = TARGETS.get(disguise.getClass());
        long now = wearer.m_9236_().m_46467_();
        State st = states.computeIfAbsent(wearer, State::new);

        if (animate) {
            // Flip the pose with the (inverse-)awakening animation. The awakening state stores
            // the TARGET pose so repeated updates with the same value are no-ops.
            if (awakeTarget(st) != awake) startAwakening(h, disguise, st, awake, now);
            return;
        }

        // Apply the synced state directly; skip when it already matches so nothing is replayed.
        st.glowLevel = in.m_128457_(GLOW_KEY);
        // An unrecognised mode name falls back to NONE.
        Mode mode = parseMode(in.m_128461_(MODE_KEY));
        // Glow was applied above even when this returns. Only the mode and pose are skipped when
        // they already match, so the clamp is not replayed.
        if (awakeTarget(st) == awake && settledMode(st.mode) == mode) return;

        st.mode = mode;
        st.isAwakened = awake;
        st.modeEnterTime = now;
        st.lastTickTime = now;
        if (st.mode == Mode.NONE) {
            stopAwakeningState(h, disguise);
        } else {
            // Synced non-NONE modes are settled poses, so they jump to the last frame instead of
            // replaying.
            clampAwakeningToEnd(h, disguise);   // hold the pose at the end of the animation
        }
    }

    /** Replays the matching (inverse-)awakening animation toward the requested awake/dormant target. */
    private static void startAwakening(Handles h, LivingEntity disguise, State st, boolean awaken, long now) {
        st.mode = awaken ? Mode.AWAKENING : Mode.INVERSE_AWAKENING;
        st.modeEnterTime = now;
        restartAwakening(h, disguise);
    }

    /** The awake/armor-open target implied by the animation mode. */
    private static boolean awakeTarget(State st) {
        return switch (st.mode) {
            case AWAKENING, HELD_AWAKENED -> true;
            case INVERSE_AWAKENING, HELD_DORMANT -> false;
            default -> st.isAwakened;   // other modes use the sticky awakened flag
        };
    }

    /** The held end-state a mode settles into once its one-shot window ends ({@link #postTick}). */
    private static Mode settledMode(Mode mode) {
        return switch (mode) {
            case ANCHOR_DOWN, SPIN_LOOP, BRAKE, RECOVER -> Mode.NONE;
            case AWAKENING -> Mode.HELD_AWAKENED;
            case INVERSE_AWAKENING -> Mode.HELD_DORMANT;
            default -> mode;
        };
    }

    private static Mode parseMode(String name) {
        for (Mode m : Mode.values()) if (m.name().equals(name)) return m;
        return Mode.NONE;
    }

    private static boolean isFirekeeper(LivingEntity disguise) {
        // Compared by registry id string. Other disguises never read or write the firekeeper keys.
        return FIREKEEPER_ID.equals(EntityType.m_20613_(disguise.m_6095_()).toString());
    }

    // === Lifecycle =============================================================

    @Override
    public void postTick(LivingEntity wearer, LivingEntity disguise) {
        State st = states.get(wearer);
        if (st == null) return;
        Handles h = TARGETS.get(disguise.getClass());
        long now = wearer.m_9236_().m_46467_();

        switch (st.mode) {
            case NONE -> {
                updateGlow(st, wearer);
                // This is checked before lastTickTime is refreshed below. So the state is dropped
                // only when the previous postTick or press was more than 200 ticks earlier, not
                // after 200 idle ticks in a row.
                if (now - st.lastTickTime > IDLE_RESET_TICKS) states.remove(wearer);
            }
            case HELD_AWAKENED, HELD_DORMANT -> {
                // Keep the awakening timeout topped up so the held pose stays.
                setAwakeningTimeout(h, disguise, TIMEOUT_KEEPALIVE);
                updateGlow(st, wearer);
            }
            case ANCHOR_DOWN -> {
                setAwakeningTimeout(h, disguise, TIMEOUT_KEEPALIVE);
                if (now - st.modeEnterTime >= ANCHOR_DOWN_TICKS) {
                    st.mode = Mode.SPIN_LOOP;
                    st.modeEnterTime = now;
                    restartAwakening(h, disguise);   // restart the animation on SPIN_LOOP entry
                }
            }
            case SPIN_LOOP -> {
                setAwakeningTimeout(h, disguise, TIMEOUT_KEEPALIVE);
                // Glow only starts fading once presses are more than 2 ticks apart, so steady
                // mashing holds it. It never rises here except by a press.
                if (now - st.lastPressTime > PRESS_GAP_DECAY_THRESHOLD) {
                    updateGlow(st, wearer);
                }
                // A single tap runs ANCHOR_DOWN for 15 ticks. By then the last press is already 15
                // ticks old, which is more than 6, so the next postTick moves to BRAKE. That
                // leaves about 15 + 1 + 13 + 16 = 45 ticks before NONE.
                if (now - st.lastPressTime > SPAM_WINDOW_TICKS) {
                    st.mode = Mode.BRAKE;
                    st.modeEnterTime = now;
                    restartAwakening(h, disguise);
                }
            }
            case BRAKE -> {
                setAwakeningTimeout(h, disguise, TIMEOUT_KEEPALIVE);
                if (now - st.modeEnterTime >= BRAKE_TICKS) {
                    st.mode = Mode.RECOVER;
                    st.modeEnterTime = now;
                    restartAwakening(h, disguise);
                }
            }
            case RECOVER -> {
                setAwakeningTimeout(h, disguise, TIMEOUT_KEEPALIVE);
                if (now - st.modeEnterTime >= RECOVER_TICKS) {
                    st.mode = Mode.NONE;
                    stopAwakeningState(h, disguise);
                }
            }
            case AWAKENING -> {
                // The awakening phases write their own duration. Both are 39, equal to the
                // keepalive.
                setAwakeningTimeout(h, disguise, (int) AWAKEN_DURATION_TICKS);
                if (now - st.modeEnterTime >= AWAKEN_DURATION_TICKS) {
                    st.mode = Mode.HELD_AWAKENED;
                    // The sticky flag changes only here, in INVERSE_AWAKENING's completion, and in
                    // readActionState's direct apply.
                    st.isAwakened = true;
                }
            }
            case INVERSE_AWAKENING -> {
                setAwakeningTimeout(h, disguise, (int) INVERSE_AWAKEN_DURATION_TICKS);
                if (now - st.modeEnterTime >= INVERSE_AWAKEN_DURATION_TICKS) {
                    st.mode = Mode.HELD_DORMANT;
                    st.isAwakened = false;
                }
            }
        }
        st.lastTickTime = now;
    }

    @Override
    public void onCreated(LivingEntity wearer, LivingEntity disguise) {
        // A fresh firekeeper is DORMANT: play the inverse-awakening (armor closes), then hold
        // there. Uses the shared animation, restarted.
        Handles h = TARGETS.get(disguise.getClass());
        State st = states.computeIfAbsent(wearer, State::new);
        // Any existing mode is overwritten, but glow is kept.
        st.mode = Mode.INVERSE_AWAKENING;
        st.modeEnterTime = wearer.m_9236_().m_46467_();
        st.lastTickTime = st.modeEnterTime;
        st.isAwakened = false;
        restartAwakening(h, disguise);
    }

    @Override
    public void onBodyRebuilt(LivingEntity wearer, LivingEntity disguise) {
        // Body rebuilt: keep the persisted state, switch to the matching held mode and re-clamp
        // the disguise's awakeningAnimationState to the end of the animation so the fresh body
        // doesn't start from the beginning.
        Handles h = TARGETS.get(disguise.getClass());
        State st = states.get(wearer);
        // With no stored state the rebuilt body is treated as new and closes its armor.
        if (st == null) { onCreated(wearer, disguise); return; }
        // isAwakened is not updated until an awakening completes. A rebuild mid-animation
        // therefore holds the pose from before that animation.
        st.mode = st.isAwakened ? Mode.HELD_AWAKENED : Mode.HELD_DORMANT;
        st.modeEnterTime = wearer.m_9236_().m_46467_();
        st.lastTickTime = st.modeEnterTime;
        clampAwakeningToEnd(h, disguise);
    }

    @Override
    public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        states.remove(wearer);
    }

    // === Glow logic ============================================================

    private static void updateGlow(State st, LivingEntity wearer) {
        float delta;
        // Only the first matching branch applies, so a wearer matching several conditions gets one
        // delta. Full glow fades in 540 ticks, 108 in water, 180 in a storm, 216 in rain and 432
        // in a cold biome. From empty it fills in 40, 200 or 300 ticks on the gaining branches.
        if (wearer.m_20077_()) {
            delta = LAVA_GLOW_GAIN_PER_TICK;
        } else if (wearer.m_20069_()) {
            delta = -WATER_DECAY_MULTIPLIER * DECAY_PER_TICK;
        } else if (wearer.m_6060_()) {
            delta = FIRE_GLOW_GAIN_PER_TICK;
        } else if (wearer.m_9236_().m_46472_() == Level.f_46429_) {
            delta = NETHER_GLOW_GAIN_PER_TICK;
        } else {
            delta = -environmentDecayMultiplier(wearer) * DECAY_PER_TICK;
        }
        // Clamped each tick to the 0..1 range.
        st.glowLevel = Math.max(0f, Math.min(1f, st.glowLevel + delta));
    }

    private static float environmentDecayMultiplier(LivingEntity wearer) {
        Level level = wearer.m_9236_();
        BlockPos pos = wearer.m_20183_();
        // Storm is tested before plain rain so it takes the larger multiplier.
        if (level.m_46470_() && level.m_46758_(pos)) return STORM_DECAY_MULTIPLIER;
        if (level.m_46758_(pos)) return RAIN_DECAY_MULTIPLIER;
        // Strictly below 0.15 counts as cold.
        if (level.m_204166_(pos).m_203334_().m_47554_() < COLD_BIOME_TEMP_THRESHOLD) {
            return COLD_BIOME_DECAY_MULTIPLIER;
        }
        return 1f;
    }

    /**
     * Read the disguise's current front-plane desired scale.
     * The front plane ghosts out ({@code 0f}) whenever the firekeeper is in any non-NONE mode.
     * Returns -1 if the disguise has no wearer, the wearer has no state,
     * or the state is in NONE mode.
     */
    public static float getDesiredFrontPlaneScale(LivingEntity disguise) {
        LivingEntity wearer = com.zenrivo.species.server.disguise.registry.DisguiseBodyRegistry.getWearer(disguise);
        if (wearer == null) return -1f;
        State st = readSideAgnostic(wearer);
        if (st == null) return -1f;
        // -1 covers no wearer, no state and NONE. Every other mode, held poses included, returns
        // 0.
        return st.mode == Mode.NONE ? -1f : 0f;
    }

    public static float getDisguiseGlowLevel(LivingEntity disguise) {
        LivingEntity wearer = com.zenrivo.species.server.disguise.registry.DisguiseBodyRegistry.getWearer(disguise);
        if (wearer == null) return 0f;
        State st = readSideAgnostic(wearer);
        if (st == null) return 0f;
        // 0 when there is no wearer or no state, so callers need no null check.
        return st.glowLevel;
    }

    public static Mode getCurrentMode(LivingEntity disguise) {
        LivingEntity wearer = com.zenrivo.species.server.disguise.registry.DisguiseBodyRegistry.getWearer(disguise);
        if (wearer == null) return Mode.NONE;
        State st = readSideAgnostic(wearer);
        if (st == null) return Mode.NONE;
        // NONE also stands for no wearer or no state.
        return st.mode;
    }

    private static State readSideAgnostic(LivingEntity wearer) {
        java.util.UUID id = wearer.m_20148_();
        boolean clientSide = wearer.m_9236_().f_46443_;
        // The wearer's own side is tried first. The other side's map is the fallback, so renderers
        // can read state held only by the other side.
        State own = INSTANCE.states.side(clientSide).get(id);
        if (own != null) return own;
        return INSTANCE.states.side(!clientSide).get(id);
    }

    // === Disguise helpers ======================================================

    /** Restart the awakening animation from the disguise's current tick. */
    private static void restartAwakening(Handles h, LivingEntity disguise) {
        if (h.awakeningState == null) return;
        try {
            Object value = h.awakeningState.get(disguise);
            if (value instanceof AnimationState animationState) {
                animationState.m_216973_();
                animationState.m_216977_(disguise.f_19797_);
            }
            // Keepalive: re-set timeout so any in-progress tick-decrement is reset.
            if (h.awakeningTimeout != null) h.awakeningTimeout.setInt(disguise, TIMEOUT_KEEPALIVE);
        } catch (ReflectiveOperationException ignored) {}
    }

    /**
     * Restart {@code awakeningAnimationState} backdated by 60 entity ticks so it sits at the end
     * of the awakening animation. Used when entering a held or synced mode so the persistent
     * pose is the last frame instead of the first.
     */
    private static void clampAwakeningToEnd(Handles h, LivingEntity disguise) {
        if (h.awakeningState == null) return;
        try {
            Object value = h.awakeningState.get(disguise);
            if (value instanceof AnimationState animationState) {
                animationState.m_216973_();
                // 60 is more than the 39-tick awakening window, so the start lies past its whole
                // length. With an entity tick of 100 the animation is started at tick 40.
                animationState.m_216977_(disguise.f_19797_ - 60);
            }
            if (h.awakeningTimeout != null) h.awakeningTimeout.setInt(disguise, TIMEOUT_KEEPALIVE);
        } catch (ReflectiveOperationException ignored) {}
    }

    private static void stopAwakeningState(Handles h, LivingEntity disguise) {
        if (h.awakeningState == null) return;
        try {
            Object value = h.awakeningState.get(disguise);
            if (value instanceof AnimationState animationState && animationState.m_216984_()) {
                animationState.m_216973_();
            }
            // Zero the timeout even if the animation was not running, so no countdown stays armed.
            if (h.awakeningTimeout != null) h.awakeningTimeout.setInt(disguise, 0);
        } catch (ReflectiveOperationException ignored) {}
    }

    private static void setAwakeningTimeout(Handles h, LivingEntity disguise, int value) {
        if (h.awakeningTimeout == null) return;
        try {
            h.awakeningTimeout.setInt(disguise, value);
        } catch (ReflectiveOperationException ignored) {}
    }
}
