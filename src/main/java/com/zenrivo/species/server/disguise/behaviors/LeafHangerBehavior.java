package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.entity.mob.update_3.LeafHanger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Server-authoritative behavior for the Leaf Hanger disguise. In water it casts
 * the tongue at the surface (IDLE → CAST), pulls it back to the mouth
 * (CAST → RETRACT), then chomps three times once the tongue is back
 * (RETRACT → BITE). Outside water the ability is a no-op. The action_state
 * string on the wire is {@code IDLE}/{@code CAST}/{@code RETRACT}/{@code BITE}.
 */
@DisguiseEntry(modId = "species", name = "leaf_hanger")
public final class LeafHangerBehavior implements DisguiseBehavior, SpecialActionSync.Participant {
    public static final LeafHangerBehavior INSTANCE = new LeafHangerBehavior();

    private static final double MAX_REACH = 40.0;
    private static final float BITE_DISTANCE = 0.6F;
    private static final int BITES = 3;
    private static final int JAW_SNAP_TICKS = 10;
    private static final String PHASE_KEY = "LeafHangerPhase";

    private enum Phase { IDLE, CAST, RETRACT, BITE }

    private static final class State {
        Phase phase = Phase.IDLE;
        int bitesDone;
    }

    private final PerSideStateMap<State> states = new PerSideStateMap<>();

    private LeafHangerBehavior() {}

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        if (context.shifted()) return;
        Level level = wearer.m_9236_();
        // Only the server drives the phase. Clients follow it through readActionState, so a press
        // never changes client state directly.
        if (level.f_46443_ || !(disguise instanceof LeafHanger hanger)) return;

        // State is keyed by wearer and lives until onDestroyed removes it.
        State state = states.computeIfAbsent(wearer, State::new);
        switch (state.phase) {
            case IDLE -> {
                // Press 1: only commits when there's reachable water; a failed cast
                // leaves the hanger in IDLE with nothing to show.
                if (cast(wearer, hanger, state)) {
                    playServer(wearer, SpeciesSoundEvents.LEAF_HANGER_SHOOT.get(), 1.0F);
                }
            }
            case CAST -> {
                // Press 2: begin the bite chain.
                state.phase = Phase.RETRACT;
                state.bitesDone = 0;
            }
            default -> { /* mid-action; presses are ignored */ }
        }
    }

    @Override
    public void writeActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag tag) {
        if (!(disguise instanceof LeafHanger)) return;
        State state = states.get(wearer);
        // A wearer with no state yet is reported as IDLE, so the key is always present for a
        // LeafHanger.
        tag.m_128359_(PHASE_KEY, (state == null ? Phase.IDLE : state.phase).name());
    }

    @Override
    public void readActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag tag, boolean animate) {
        if (!(disguise instanceof LeafHanger hanger) || !tag.m_128441_(PHASE_KEY)) return;
        // A fast-forward (animate=false) must never resume action animations; settle to idle.
        Phase target = parsePhase(tag.m_128461_(PHASE_KEY));
        if (!animate && (target == Phase.RETRACT || target == Phase.BITE)) target = Phase.IDLE;

        State state = states.computeIfAbsent(wearer, State::new);
        // A repeated sync of the same phase must not re-cast or reset the bite count.
        if (state.phase == target) return;
        switch (target) {
            case IDLE -> { hanger.deactivateTongue(); state.phase = Phase.IDLE; }
            // The return value is ignored. If this side finds no water, the state stays IDLE while
            // the server shows CAST.
            case CAST -> cast(wearer, hanger, state);
            case RETRACT -> {
                // Do not re-cast; only a running cast moves on to the retract.
                if (state.phase == Phase.CAST) {
                    state.phase = Phase.RETRACT;
                    state.bitesDone = 0;
                }
            }
            // BITE is never set from the tag, so the bite count and jaw snaps are driven on each
            // side by its own postTick.
            case BITE -> { /* reached locally from RETRACT in postTick */ }
        }
    }

    /** Starts the cast; returns false (nothing casts, phase stays IDLE) when not in water or no reachable surface. */
    private static boolean cast(LivingEntity wearer, LeafHanger hanger, State state) {
        if (!wearer.m_20069_()) return false;
        Vector3f surface = findWaterSurface(wearer, hanger);
        if (surface == null) return false;
        hanger.setBaitBlockState(Blocks.f_50196_.m_49966_());
        hanger.setPullingTarget(false);
        hanger.activateTongue(surface);
        state.phase = Phase.CAST;
        return true;
    }

    private static Phase parsePhase(String s) {
        for (Phase phase : Phase.values()) {
            if (phase.name().equals(s)) return phase;
        }
        // Unknown or empty names fall back to IDLE rather than failing.
        return Phase.IDLE;
    }

    @Override
    public void postTick(LivingEntity wearer, LivingEntity disguise) {
        if (!(disguise instanceof LeafHanger hanger)) return;
        State state = states.get(wearer);
        if (state == null) return;

        switch (state.phase) {
            case CAST -> {
                // Leaving the water cancels the cast on the next tick.
                if (!wearer.m_20069_()) {
                    hanger.deactivateTongue();
                    state.phase = Phase.IDLE;
                    return;
                }
                Vector3f surface = findWaterSurface(wearer, hanger);
                // When no surface is found this tick, the tongue keeps its last target rather than
                // being dropped.
                if (surface != null) {
                    hanger.setTargetPos(surface);
                    hanger.setTongueTarget(surface);
                }
                hanger.setPullingTarget(false);
            }
            case RETRACT -> {
                Vector3f mouth = mouthPos(wearer, hanger);
                hanger.setTargetPos(mouth);
                hanger.setTongueTarget(mouth);
                hanger.setPullingTarget(false);
                // The check uses the tongue position against (0, tongueOffset, 0), not against the
                // mouthPos value set above.
                if (tongueNearMouth(hanger)) {
                    state.phase = Phase.BITE;
                    state.bitesDone = 0;
                }
            }
            case BITE -> {
                // Each snap must finish before the next starts. Three bites of 10 ticks take about
                // 30 ticks, and the tongue is released on the first idle jaw tick after that.
                if (hanger.getJawSnapTicks() != 0) return;
                if (state.bitesDone < BITES) {
                    hanger.setJawSnapTicks(JAW_SNAP_TICKS);
                    state.bitesDone++;
                    playServer(wearer, SpeciesSoundEvents.LEAF_HANGER_ATTACK.get(), 1.0F);
                } else {
                    hanger.deactivateTongue();
                    state.phase = Phase.IDLE;
                }
            }
            default -> { /* IDLE: nothing to drive */ }
        }
    }

    @Override
    public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        states.remove(wearer);
    }

    private static Vector3f mouthPos(LivingEntity wearer, LeafHanger hanger) {
        return new Vector3f(
                (float) wearer.m_20185_(),
                (float) (wearer.m_20186_() + hanger.getTongueOffset()),
                (float) wearer.m_20189_());
    }

    private static boolean tongueNearMouth(LeafHanger hanger) {
        return hanger.getCurrentTonguePos().distance(
                new Vector3f(0.0F, hanger.getTongueOffset(), 0.0F)) < BITE_DISTANCE;
    }

    private static void playServer(LivingEntity wearer, SoundEvent sound, float volume) {
        Level level = wearer.m_9236_();
        if (!level.f_46443_) {
            level.m_6263_(null, wearer.m_20185_(), wearer.m_20186_(), wearer.m_20189_(), sound, SoundSource.HOSTILE, volume, 1.0F);
        }
    }

    /**
     * Finds the water surface along the wearer's mouth column: the topmost water
     * block above the mouth (the water may be deeper than the tongue offset), plus
     * one — the tongue flies over the surface. Null if too deep or too far.
     */
    private static Vector3f findWaterSurface(LivingEntity wearer, LeafHanger hanger) {
        Level level = wearer.m_9236_();
        Vec3 mouth = wearer.m_20182_().m_82520_(0, hanger.getTongueOffset(), 0);
        BlockPos pos = BlockPos.m_274446_(mouth);
        int guard = 0;
        // The climb is capped at 64 steps. A taller column leaves pos in water, and the air check
        // below then returns null.
        while (level.m_6425_(pos).m_192917_(Fluids.f_76193_) && guard++ < 64) {
            pos = pos.m_7494_();
        }
        // The block just above the top water block must be air. Anything else, such as a solid
        // roof, means there is no usable surface.
        if (!level.m_8055_(pos).m_60795_()) return null;
        Vec3 surface = Vec3.m_82539_(pos);
        // The mouth must be less than 40 blocks from the surface point.
        if (mouth.m_82554_(surface) >= MAX_REACH) return null;
        return surface.m_252839_();
    }
}
