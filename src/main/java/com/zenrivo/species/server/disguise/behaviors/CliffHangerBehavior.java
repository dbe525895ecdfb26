package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.disguise.dsl.WearerPredicates;
import com.zenrivo.species.server.entity.mob.update_3.CliffHanger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * CliffHanger mimic's behaviour:
 *
 * <ul>
 *   <li><b>{@code onSpecialAction}</b> — drives the tongue: launches it down, grapples
 *       up to a ceiling, or starts the retract-and-bite sequence.</li>
 *   <li><b>{@code postTick}</b> — marks the mimic attached while the wearer hangs from
 *       a ceiling, and advances the retract and bite phases.</li>
 *   <li><b>{@code writeActionState} / {@code readActionState}</b> — sync the phase and
 *       tongue target between sides.</li>
 * </ul>
 */
@DisguiseEntry(modId = "species", name = "cliff_hanger")
public final class CliffHangerBehavior implements DisguiseBehavior, SpecialActionSync.Participant {
    public static final CliffHangerBehavior INSTANCE = new CliffHangerBehavior();

    /** Reach of the tongue raycasts and of the fallback up launch. */
    private static final double MAX_REACH = 32.0;
    /** Distance from mouth at which the tongue counts as "latched". */
    private static final float BITE_DISTANCE = 0.6F;

    /** Bites performed once the tongue is back at the mouth. */
    private static final int BITES = 3;

    /** Jaw-snap ticks set on the mimic for each bite. */
    private static final int JAW_SNAP_TICKS = 10;

    /**
     * These keys are shared by writeActionState and readActionState; a rename on one side breaks
     * sync.
     */
    private static final String PHASE_KEY = "CliffHangerPhase";
    private static final String LAUNCHED_UP_KEY = "CliffHangerLaunchedUp";
    private static final String TARGET_X_KEY = "CliffHangerTargetX";
    private static final String TARGET_Y_KEY = "CliffHangerTargetY";
    private static final String TARGET_Z_KEY = "CliffHangerTargetZ";

    /**
     * Tongue phase. {@code RETRACT} and {@code BITE} are only taken over from synced
     * state when the receiving side animates.
     */
    private enum Phase { IDLE, EXTEND, GRAPPLE, RETRACT, BITE }

    private static final class State {
        Phase phase = Phase.IDLE;
        /**
         * Whether the current extension was launched upward; such a launch ends once
         * the mimic attaches.
         */
        boolean launchedUp;
        int bitesDone;
    }

    /**
     * State is kept per wearer and per side. It is created on the first press or synced read and
     * dropped in onDestroyed.
     */
    private final PerSideStateMap<State> states = new PerSideStateMap<>();

    private CliffHangerBehavior() {}

    // ---- SPECIAL_ACTION: grapple-then-feed sequence ---------------------
    //  IDLE    --press-->  EXTEND or GRAPPLE
    //  EXTEND  --press-->  RETRACT
    //  GRAPPLE --press-->  IDLE
    //  RETRACT --latch-->  BITE (x3)
    //  BITE    --3 bites--> IDLE
    //
    // From IDLE:
    //   * attached  → raycast DOWN, launch onto a lower surface (or full reach down)
    //   * otherwise → raycast UP to a ceiling and grapple; with no ceiling in reach,
    //                 a full-reach up launch
    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        // Server only; shifted presses are ignored.
        if (context.shifted() || wearer.m_9236_().f_46443_) return;
        if (!(disguise instanceof CliffHanger cliff)) return;

        // A wearer's first press creates its state in IDLE.
        State st = states.computeIfAbsent(wearer, State::new);
        switch (st.phase) {
            case IDLE -> {
                if (cliff.isAttached()) {
                    // Already clung to something: launch DOWN onto a lower surface.
                    // Raycast down — hit a block within reach, else a full-reach down launch.
                    cliff.activateTongue(raycastDown(wearer));
                    st.phase = Phase.EXTEND;
                    st.launchedUp = false;
                    playServer(wearer, SpeciesSoundEvents.CLIFF_HANGER_SHOOT.get(), 1.0F);
                } else {
                    // Not attached: grapple UP to the ceiling.
                    // Raycast up — hit a block within reach, else a full-reach up launch.
                    Vector3f grapple = raycastUp(wearer);
                    // A null result means no ceiling within MAX_REACH. The fallback aims from the
                    // feet, e.g. feet at y=64 gives a target at y=96.
                    if (grapple != null) {
                        cliff.activateTongue(grapple);
                        st.phase = Phase.GRAPPLE;
                        st.launchedUp = true;
                        playServer(wearer, SpeciesSoundEvents.CLIFF_HANGER_ATTACH.get(), 1.0F);
                    } else {
                        cliff.activateTongue(new Vector3f(
                                (float) wearer.m_20185_(),
                                (float) (wearer.m_20186_() + MAX_REACH),
                                (float) wearer.m_20189_()));
                        st.phase = Phase.EXTEND;
                        st.launchedUp = true;
                        playServer(wearer, SpeciesSoundEvents.CLIFF_HANGER_SHOOT.get(), 1.0F);
                    }
                }
            }
            case EXTEND -> {
                // Pressing again while extended starts the retract and bite sequence.
                st.phase = Phase.RETRACT;
                // Clears the bite count so a new feed always performs all three bites.
                st.bitesDone = 0;
            }
            case GRAPPLE -> {
                // Pressing again while grappled releases the tongue.
                cliff.deactivateTongue();
                st.phase = Phase.IDLE;
            }
            default -> { /* RETRACT / BITE: ignore mid-feed presses */ }
        }
    }

    @Override public void writeActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag out) {
        if (!(disguise instanceof CliffHanger cliff)) return;
        // State is null before any press; IDLE and false are written then, so the receiver still
        // gets a complete tag.
        State st = states.get(wearer);
        out.m_128359_(PHASE_KEY, (st == null ? Phase.IDLE : st.phase).name());
        out.m_128379_(LAUNCHED_UP_KEY, st != null && st.launchedUp);
        // The tongue target is written in every phase, even IDLE.
        Vector3f target = cliff.getTargetPos();
        out.m_128350_(TARGET_X_KEY, target.x);
        out.m_128350_(TARGET_Y_KEY, target.y);
        out.m_128350_(TARGET_Z_KEY, target.z);
    }

    @Override public void readActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag in, boolean animate) {
        // Tags without the phase key leave this side's state unchanged.
        if (!(disguise instanceof CliffHanger cliff) || !in.m_128441_(PHASE_KEY)) return;
        Phase phase = parsePhase(in.m_128461_(PHASE_KEY));
        // A side that does not animate never enters RETRACT or BITE. It treats them as IDLE, which
        // retracts its tongue.
        if (!animate && (phase == Phase.RETRACT || phase == Phase.BITE)) phase = Phase.IDLE;
        State st = states.computeIfAbsent(wearer, State::new);
        // A repeated sync of the same phase does nothing, so the tongue target is not reset on
        // every update.
        if (st.phase == phase) return;
        switch (phase) {
            case IDLE -> {
                cliff.deactivateTongue();
                st.phase = Phase.IDLE;
            }
            case EXTEND, GRAPPLE -> {
                cliff.activateTongue(new Vector3f(
                        in.m_128457_(TARGET_X_KEY),
                        in.m_128457_(TARGET_Y_KEY),
                        in.m_128457_(TARGET_Z_KEY)));
                st.phase = phase;
                st.launchedUp = in.m_128471_(LAUNCHED_UP_KEY);
            }
            case RETRACT -> {
                // RETRACT is taken over only from an extended tongue; from IDLE it is dropped.
                if (st.phase == Phase.EXTEND || st.phase == Phase.GRAPPLE) {
                    st.phase = Phase.RETRACT;
                    st.bitesDone = 0;
                }
            }
            case BITE -> { /* not taken over from synced state */ }
        }
    }

    /**
     * Matches by name instead of Enum.valueOf, which throws on an unknown name.
     */
    private static Phase parsePhase(String name) {
        for (Phase phase : Phase.values()) {
            if (phase.name().equals(name)) return phase;
        }
        // Unknown names fall back to IDLE.
        return Phase.IDLE;
    }

    // ---- TICK: attach sync + tongue target + bite sequence ---------------
    @Override
    public void postTick(LivingEntity wearer, LivingEntity disguise) {
        if (!(disguise instanceof CliffHanger cliff)) return;

        // Attachment is recomputed from the wearer every tick, before the launch checks below read
        // it.
        cliff.setAttached(WearerPredicates.CEILING_HANGING.test(wearer));
        cliff.setGoingUpwards(false);

        State st = states.get(wearer);
        // No state exists until the first press or synced read.
        if (st == null) return;

        // An upward launch ends once the mimic attaches.
        if (st.launchedUp && (st.phase == Phase.EXTEND || st.phase == Phase.GRAPPLE)
                && cliff.isAttached()) {
            cliff.deactivateTongue();
            st.phase = Phase.IDLE;
            return;
        }

        switch (st.phase) {
            case EXTEND -> {
                // A downward launch ends once the mimic is no longer attached.
                if (!st.launchedUp && !cliff.isAttached()) {
                    cliff.deactivateTongue();
                    st.phase = Phase.IDLE;
                }
            }
            case RETRACT -> {
                // Pull the tongue back to the mouth; once it is there, start biting.
                Vector3f mouth = mouthPos(wearer, cliff);
                // Target and tongue target follow the mouth every tick, so the tongue tracks a
                // moving wearer.
                cliff.setTargetPos(mouth);
                cliff.setTongueTarget(mouth);
                // Nearness is measured against (0, offset, 0), not the world-space mouth. E.g.
                // offset 1.2 and tongue at (0.3, 1.2, 0.4) gives a distance of 0.5, under 0.6, so
                // biting starts.
                if (tongueNearMouth(cliff)) {
                    st.phase = Phase.BITE;
                    st.bitesDone = 0;
                }
            }
            case BITE -> {
                // Arm a new bite each time the jaw-snap animation has fully wound down.
                if (cliff.getJawSnapTicks() == 0) {
                    if (st.bitesDone < BITES) {
                        cliff.setJawSnapTicks(JAW_SNAP_TICKS);
                        st.bitesDone++;
                        playServer(wearer, SpeciesSoundEvents.CLIFF_HANGER_ATTACK.get(), 1.0F);
                    } else {
                        // All bites done → full retract.
                        cliff.deactivateTongue();
                        st.phase = Phase.IDLE;
                    }
                }
            }
            default -> { /* IDLE / GRAPPLE: nothing to simulate */ }
        }
    }

    // ---- lifecycle: reset per-wearer feeding state -----------------------
    @Override
    public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        // Forgets the wearer's phase so a new disguise starts in IDLE.
        states.remove(wearer);
    }

    /** Mouth position: the wearer's position raised by the tongue offset. */
    private static Vector3f mouthPos(LivingEntity wearer, CliffHanger cliff) {
        return new Vector3f((float) wearer.m_20185_(),
                (float) (wearer.m_20186_() + cliff.getTongueOffset()),
                (float) wearer.m_20189_());
    }

    /** Whether the tongue is within {@link #BITE_DISTANCE} of its resting offset. */
    private static boolean tongueNearMouth(CliffHanger cliff) {
        return cliff.getCurrentTonguePos()
                .distance(new Vector3f(0.0F, cliff.getTongueOffset(), 0.0F)) < BITE_DISTANCE;
    }

    /**
     * Raycasts up from the wearer's head for a ceiling within {@link #MAX_REACH}.
     * Returns the impact point, or {@code null} when the ceiling is out of reach
     * (the caller falls back to a full-reach up launch).
     */
    private static Vector3f raycastUp(LivingEntity wearer) {
        // The ray starts at head height so it begins above the wearer's own body.
        Vec3 start = wearer.m_20182_().m_82520_(0.0D, wearer.m_20206_(), 0.0D);
        Vec3 end = start.m_82520_(0.0D, MAX_REACH, 0.0D);
        BlockHitResult hit = wearer.m_9236_().m_45547_(new ClipContext(
                start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, wearer));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return null;
        return hit.m_82450_().m_252839_();
    }

    /**
     * Raycasts down from the wearer's feet for a surface within {@link #MAX_REACH}.
     * Unlike {@link #raycastUp}, this ALWAYS returns a point: the hit, or the full
     * reach straight down when nothing is in range.
     */
    private static Vector3f raycastDown(LivingEntity wearer) {
        Vec3 start = wearer.m_20182_();
        Vec3 end = start.m_82492_(0.0D, MAX_REACH, 0.0D);
        BlockHitResult hit = wearer.m_9236_().m_45547_(new ClipContext(
                start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, wearer));
        // A miss uses the end point, MAX_REACH below the feet, so a target always exists.
        Vec3 impact = hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : end;
        return impact.m_252839_();
    }

    /**
     * Plays {@code sound} at the wearer's position, server-side only.
     */
    private static void playServer(LivingEntity wearer, SoundEvent sound, float volume) {
        // Client side plays nothing; the server plays on the HOSTILE source at pitch 1.0.
        if (wearer.m_9236_().f_46443_) return;
        wearer.m_9236_().m_6263_(null, wearer.m_20185_(), wearer.m_20186_(), wearer.m_20189_(),
                sound, SoundSource.HOSTILE, volume, 1.0F);
    }
}
