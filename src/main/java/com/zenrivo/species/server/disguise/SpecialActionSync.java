package com.zenrivo.species.server.disguise;

import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.server.disguise.behaviors.CliffHangerBehavior;
import com.zenrivo.species.server.disguise.behaviors.IgnisPhaseCycleBehavior;
import com.zenrivo.species.server.disguise.behaviors.LeafHangerBehavior;
import com.zenrivo.species.server.disguise.behaviors.SpawnFirekeeperSpecialActionBehavior;
import com.zenrivo.species.server.disguise.behaviors.TreeperSpecialActionBehavior;
import com.zenrivo.species.server.disguise.companion.GenericCompanionStackManager;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Central capture / replay surface for disguise special-action state.
 * Participants implement {@link Participant#writeActionState} /
 * {@link Participant#readActionState}; {@code animate} is passed through to
 * each participant on replay.
 * Also owns the deferred parking buffer for state that arrives before the
 * wearer's disguise body exists: it is keyed on wearer UUID and
 * {@link #applyDeferred} replays it once the body is present, TTL-bounded.
 */
public final class SpecialActionSync {

    /** Writes and reads one kind of special-action state on a shared tag. */
    public interface Participant {
        void writeActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag out);

        void readActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag in,
                             boolean animate);
    }

    /**
     * Fixed order. All participants share one tag for writing and reading, so their keys must not
     * collide.
     */
    private static final List<Participant> PARTICIPANTS = List.of(
        TreeperSpecialActionBehavior.INSTANCE,
        IgnisPhaseCycleBehavior.INSTANCE,
        SpawnFirekeeperSpecialActionBehavior.INSTANCE,
        CliffHangerBehavior.INSTANCE,
        LeafHangerBehavior.INSTANCE,
        new Participant() {
            @Override public void writeActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag out) {
                GenericCompanionStackManager.writeLevel(wearer, disguise, out);
            }
            // animate is ignored for companion levels.
            @Override public void readActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag in, boolean animate) {
                GenericCompanionStackManager.readLevel(wearer, disguise, in);
            }
        });

    /** Drop a parked state older than this many ticks at read time. */
    private static final long DEFERRED_TTL_TICKS = 20L * 10;

    /**
     * receivedAt is the wearer's level time when the state was parked.
     */
    private record Deferred(CompoundTag state, long receivedAt) {}

    /** wearer UUID -> latest parked state. Single-slot latest-wins. */
    private static final Map<UUID, Deferred> DEFERRED = new ConcurrentHashMap<>();

    /**
     * With the 200-tick TTL, a state received at 1000 is still applied at 1200 and dropped at
     * 1201.
     */
    private SpecialActionSync() {}

    /**
     * Snapshot every participant's live action state into one
     * {@link CompoundTag}. A failing participant is logged and skipped.
     */
    public static CompoundTag capture(LivingEntity wearer, LivingEntity disguise) {
        var out = new CompoundTag();
        for (var p : PARTICIPANTS) {
            try {
                p.writeActionState(wearer, disguise, out);
            } catch (Throwable t) {
                // The log key is per participant class; the anonymous participant has its own
                // class name.
                DisguiseLogging.rateLimited("SpecialActionSync.write:" + p.getClass().getName(), t);
            }
        }
        return out;
    }

    /**
     * Replay a captured state against the registered participants, passing
     * {@code animate} through. A failing participant is logged and skipped.
     */
    public static void apply(LivingEntity wearer, LivingEntity disguise,
                             CompoundTag state, boolean animate) {
        // A replay supersedes any parked deferral.
        DEFERRED.remove(wearer.m_20148_());
        // Every participant is tried in list order, even after an earlier one throws.
        for (var p : PARTICIPANTS) {
            try {
                p.readActionState(wearer, disguise, state, animate);
            } catch (Throwable t) {
                DisguiseLogging.rateLimited("SpecialActionSync.read:" + p.getClass().getName(), t);
            }
        }
    }

    /**
     * Park a state whose body is not yet assembled. Single-slot, latest-wins;
     * stale entries for other wearers are pruned.
     */
    public static void defer(LivingEntity wearer, CompoundTag state) {
        long now = wearer.m_9236_().m_46467_();
        // Pruning happens only here. Otherwise entries leave only through apply or applyDeferred,
        // and this wearer's own entry is simply overwritten.
        DEFERRED.values().removeIf(d -> !isFresh(d, now));
        DEFERRED.put(wearer.m_20148_(), new Deferred(state, now));
    }

    /**
     * Re-apply a parked state once the wearer's body has resolved. A wearer
     * with no disguised entity returns untouched, so the deferral stays parked.
     * Stale deferrals are dropped without being applied.
     */
    public static void applyDeferred(LivingEntity wearer) {
        // Cheap exit, since this runs every client END tick for each player.
        if (DEFERRED.isEmpty()) return;
        LivingEntity body = ((LivingEntityAccess) wearer).getDisguisedEntity();
        if (body == null) return;
        // Removed before the freshness check, so a stale entry is discarded rather than kept.
        var d = DEFERRED.remove(wearer.m_20148_());
        if (d != null && isFresh(d, wearer.m_9236_().m_46467_())) {
            // Replayed without animation.
            apply(wearer, body, d.state(), false);
        }
    }

    private static boolean isFresh(Deferred d, long now) {
        // The absolute difference also accepts a now earlier than receivedAt, within 200 ticks
        // either way.
        return Math.abs(now - d.receivedAt()) <= DEFERRED_TTL_TICKS;
    }
}
