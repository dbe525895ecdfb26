package com.zenrivo.species.server.disguise;

import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;
import com.zenrivo.species.server.disguise.util.BehaviorHooks;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Owns the disguise's per-wearer lifecycle bookkeeping: the NBT carryover that
 * lets a rebuild under the same disguise id reapply the previous body's state,
 * and the client-side release marks that make a wearer's departure count as
 * a destruction.
 */
public final class DisguiseLifecycleTracker {

    /** Per-wearer carryover: the disguise id it was saved from and its NBT. */
    private record Carryover(String disguiseId, CompoundTag nbt) {}

    /**
     * One carryover per wearer per side; each snapshot replaces the previous one.
     */
    private static final PerSideStateMap<Carryover> CARRYOVER =
        new PerSideStateMap<>();

    /** Wearer UUIDs marked as released on the client; consumed by {@link #onWearerLeft}. */
    private static final Set<UUID> RELEASED_ON_CLIENT = ConcurrentHashMap.newKeySet();

    private DisguiseLifecycleTracker() {}

    /**
     * Record {@code wearer}'s current disguise NBT as carryover material so a
     * later rebuild under the same id can reapply it.
     */
    public static void snapshot(LivingEntity wearer, LivingEntity disguise) {
        if (wearer == null || disguise == null) return;
        // If reading the id or saving the NBT fails, the earlier carryover stays in place.
        try {
            String id = EntityType.m_20613_(disguise.m_6095_()).toString();
            CompoundTag nbt = disguise.m_20240_(new CompoundTag());
            CARRYOVER.side(wearer).put(wearer.m_20148_(), new Carryover(id, nbt));
        } catch (Throwable ignored) {
            // Best-effort.
        }
    }

    /**
     * Called when the wearer leaves. A non-player wearer counts as destroyed
     * when it was released or is dying (client) or its removal reason destroys
     * it (server); then the disguise's destroy hook runs and the carryover is
     * dropped. Otherwise the disguise is snapshotted for a later rebuild.
     */
    public static void onWearerLeft(LivingEntity wearer, LivingEntity disguise) {
        if (wearer == null || disguise == null) return;
        Entity.RemovalReason reason = wearer.m_146911_();
        // Players are never counted as destroyed, so their disguise is always snapshotted. In the
        // first branch the release mark is removed as it is read, so a mark counts once. A null
        // removal reason counts as not destroyed.
        boolean destroyed = !(wearer instanceof Player) && (wearer.m_9236_().f_46443_
            ? RELEASED_ON_CLIENT.remove(wearer.m_20148_()) || wearer.m_21224_()
            : reason != null && reason.m_146965_());
        if (!destroyed) {
            snapshot(wearer, disguise);
            return;
        }
        // The destroy hook runs before the carryover is cleared, with failures routed through
        // BehaviorHooks under this label.
        BehaviorHooks.run("behavior.onDestroyed",
            () -> DisguiseBehaviorRegistry.get(disguise).onDestroyed(wearer, disguise));
        clear(wearer);
    }

    /**
     * Read + consume the carried-over NBT for {@code wearer} iff the disguise
     * id matches. Returns {@code null} on no match.
     */
    public static CompoundTag takeRebuildNbt(LivingEntity wearer, String disguiseId) {
        if (wearer == null) return null;
        // The entry is removed before the id check, so a mismatched id still discards it; no later
        // rebuild can pick up that NBT.
        Carryover c = CARRYOVER.side(wearer).remove(wearer.m_20148_());
        if (c == null || !c.disguiseId().equals(disguiseId)) return null;
        return c.nbt();
    }

    public static void markReleased(UUID wearer) {
        // Marks are keyed only by UUID. They stay until onWearerLeft consumes them or
        // clearReleasedMarks runs.
        RELEASED_ON_CLIENT.add(wearer);
    }

    public static void clearReleasedMarks() {
        RELEASED_ON_CLIENT.clear();
    }

    public static void clear(LivingEntity wearer) {
        if (wearer == null) return;
        CARRYOVER.side(wearer).remove(wearer.m_20148_());
    }
}
