/*
 * Keeps, for each wearer, a stack of companion entities whose type, count limit, spacing and
 * callbacks come from a spec registered per disguise type. register stores a spec and hooks one
 * global provider that reports the current companions as sub-entities of a matching disguise.
 * cycle and readLevel pick a target level and hand it to setLevel, which spawns or despawns
 * companions from the top of the stack, and writeLevel saves that level to a tag. tickStack
 * repositions the stack every tick above the wearer, and clear tears it down. Every entry point
 * except clear first calls dropStale, so state left on another level is discarded before use.
 */
package com.zenrivo.species.server.disguise.companion;

import com.zenrivo.species.api.disguise.CompanionStackSpec;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.server.disguise.panacea.DisguiseTopologyRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Spec-driven companion-stack lifecycle: spawn/despawn, alignment to the
 * wearer + disguise, and registration of the stack as sub-entities of the
 * disguise. Per-mob customization lives in {@link CompanionStackSpec}.
 *
 * <p>State is kept per side in a {@link PerSideStateMap}.</p>
 */
public final class GenericCompanionStackManager {

    /**
     * A plain HashMap: register writes it, and the provider and every entry point read it.
     */
    private static final Map<EntityType<?>, CompanionStackSpec<?>> SPECS = new HashMap<>();

    private static final PerSideStateMap<StackState> STATES = new PerSideStateMap<>();

    /**
     * Volatile so the fast check in ensureProviderRegistered sees a completed registration; the
     * synchronized method keeps the provider from being added twice.
     */
    private static volatile boolean providerRegistered;

    private static final String LEVEL_KEY = "CompanionStackLevel";

    private GenericCompanionStackManager() {}

    public static <C extends LivingEntity> void register(EntityType<?> entityType,
                                                         CompanionStackSpec<C> spec) {
        if (entityType == null || spec == null) return;
        SPECS.put(entityType, spec);
        ensureProviderRegistered();
    }

    private static synchronized void ensureProviderRegistered() {
        if (providerRegistered) return;
        DisguiseTopologyRegistry.registerGlobalSubEntityProvider((wearer, disguise) -> {
            // The provider returns the live companions list, not a copy, so callers see later
            // spawns and despawns.
            if (disguise == null || !SPECS.containsKey(disguise.m_6095_())) return Collections.emptyList();
            StackState s = STATES.get(wearer);
            if (s == null || s.companions.isEmpty()) return Collections.emptyList();
            return s.companions;
        });
        providerRegistered = true;
    }

    private static final class StackState {
        int level;
        final List<LivingEntity> companions = new ArrayList<>();
    }

    /** Drop stack state if the recorded companions belong to a different level. */
    private static void dropStale(LivingEntity wearer) {
        Map<UUID, StackState> side = STATES.side(wearer);
        StackState s = side.get(wearer.m_20148_());
        if (s == null || s.companions.isEmpty()) return;
        if (s.companions.get(0).m_9236_() == wearer.m_9236_()) return;
        // The two-argument remove only deletes the entry if it still maps to s, so state created
        // in the meantime survives.
        side.remove(wearer.m_20148_(), s);   // CAS-style: don't wipe fresh state
        for (LivingEntity c : s.companions) c.m_146870_();
    }

    /** Advance to the next tier and spawn/despawn the difference. */
    public static void cycle(LivingEntity wearer, LivingEntity disguise) {
        if (wearer == null || disguise == null) return;
        if (wearer.m_9236_().f_46443_) return;

        CompanionStackSpec<?> spec = SPECS.get(disguise.m_6095_());
        if (spec == null) return;

        dropStale(wearer);
        StackState s = STATES.computeIfAbsent(wearer, StackState::new);
        // The level wraps around: with maxLevel 3, level 1 goes to 2, and level 3 becomes (3 + 1)
        // % 4 = 0, which despawns the whole stack.
        int next = (s.level + 1) % (spec.maxLevel() + 1);
        setLevel(wearer, disguise, spec, s, next);
    }

    /**
     * Write this wearer's current stack depth onto the given tag, read from
     * the tracked state (0 when no stack is tracked).
     */
    public static void writeLevel(
            LivingEntity wearer, LivingEntity disguise, CompoundTag out) {
        if (wearer == null || disguise == null) return;
        if (!SPECS.containsKey(disguise.m_6095_())) return;

        // Stale state is dropped first, so a wearer whose stack belongs to another level writes 0.
        dropStale(wearer);
        StackState s = STATES.get(wearer);
        out.m_128405_(LEVEL_KEY, s == null ? 0 : s.level);
    }

    /**
     * Read {@link #LEVEL_KEY} off the given tag and spawn the matching
     * number of companions.
     */
    public static void readLevel(
            LivingEntity wearer, LivingEntity disguise, CompoundTag in) {
        if (wearer == null || disguise == null) return;
        if (!in.m_128441_(LEVEL_KEY)) return;

        CompanionStackSpec<?> spec = SPECS.get(disguise.m_6095_());
        if (spec == null) return;

        int target = Mth.m_14045_(in.m_128451_(LEVEL_KEY), 0, spec.maxLevel());
        dropStale(wearer);
        StackState s = STATES.computeIfAbsent(wearer, StackState::new);
        // No work is done when the stored level already matches, so reloading an unchanged tag
        // leaves the existing companions in place.
        if (s.level == target) return;

        setLevel(wearer, disguise, spec, s, target);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setLevel(LivingEntity wearer, LivingEntity disguise,
                                 CompanionStackSpec spec, StackState s, int target) {
        // Companions are removed from the end of the list, so the lower companions keep their
        // indices.
        while (s.companions.size() > target) {
            LivingEntity removed = s.companions.remove(s.companions.size() - 1);
            removed.m_146870_();
        }
        while (s.companions.size() < target) {
            LivingEntity added = (LivingEntity) spec.companionType().m_20615_(wearer.m_9236_());
            // If creating the companion returns null, filling stops, but level is still set to
            // target below.
            if (added == null) break;
            added.m_20242_(true);
            added.f_19794_ = true;
            added.m_20331_(true);
            added.m_20225_(true);
            // The index is the list size before adding, so the first companion gets 0, matching
            // the i used in tickStack.
            int idx = s.companions.size();
            spec.initializer().configure(added, wearer, disguise, idx);
            s.companions.add(added);
        }
        s.level = target;
    }

    /**
     * Per-tick position/orientation update for the stack. Previous positions
     * and rotations are aligned to the current ones before moving, so
     * rendering interpolates from the last tick's placement.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tickStack(LivingEntity wearer, LivingEntity disguise) {
        if (wearer == null || disguise == null) return;
        CompanionStackSpec spec = SPECS.get(disguise.m_6095_());
        if (spec == null) return;

        dropStale(wearer);
        StackState s = STATES.get(wearer);
        if (s == null || s.companions.isEmpty()) return;

        double baseX = wearer.m_20185_();
        double baseY = wearer.m_20186_();
        double baseZ = wearer.m_20189_();
        // A spec without a height resolver falls back to a value read from the disguise for the
        // wearer's current pose.
        double topOfDisguise = spec.heightResolver() != null
                ? spec.heightResolver().resolve(wearer, disguise)
                : disguise.m_6972_(wearer.m_20089_()).f_20378_;

        for (int i = 0; i < s.companions.size(); i++) {
            LivingEntity c = s.companions.get(i);

            // Previous-position and rotation fields are copied from the current values before
            // moving, so rendering interpolates from last tick's placement.
            c.f_19854_ = c.m_20185_();
            c.f_19855_ = c.m_20186_();
            c.f_19856_ = c.m_20189_();
            c.f_19790_ = c.f_19854_; c.f_19791_ = c.f_19855_; c.f_19792_ = c.f_19856_;
            c.f_19859_ = c.m_146908_();
            c.f_20884_ = c.f_20883_;
            c.f_20886_ = c.f_20885_;

            // Companion i sits one spacing above the one below it. With the Stackatick spec, a
            // standing wearer at Y 64 puts companion 0 at 64.8125 and companion 2 at 64.8125 + 2 ×
            // 0.5 = 65.8125.
            double cy = baseY + topOfDisguise + i * spec.verticalSpacing();
            c.m_6034_(baseX, cy, baseZ);

            // Mirror the wearer's walk animation.
            c.f_267362_.f_267371_ = wearer.f_267362_.f_267371_;
            c.f_267362_.f_267406_ = wearer.f_267362_.f_267406_;
            c.f_267362_.f_267358_ = wearer.f_267362_.f_267358_;

            // The spec's callback runs after the generic placement, so it can override position or
            // rotation.
            spec.tickConfigurer().tick(c, wearer, disguise, i);

            c.f_19797_++;
        }
    }

    public static void clear(LivingEntity wearer) {
        if (wearer == null) return;
        // Unlike dropStale, this removes the entry whatever it maps to, and despawns every
        // companion.
        StackState s = STATES.side(wearer).remove(wearer.m_20148_());
        if (s == null) return;
        for (LivingEntity c : s.companions) c.m_146870_();
    }
}
