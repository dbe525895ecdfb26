package com.zenrivo.species.server.disguise.companion;

import com.zenrivo.species.server.disguise.panacea.DisguiseTopologyRegistry;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Shared plumbing for companion entities — entities that track a wearer. Providers register with
 * {@link DisguiseTopologyRegistry} as global sub-entity providers.
 */
final class CompanionEntities {
    private CompanionEntities() {}

    /**
     * Returns false rather than throwing when the disguise, its type, or the registry key is null.
     */
    static boolean isDisguiseType(LivingEntity disguise, ResourceLocation id) {
        if (disguise == null) return false;
        if (disguise.m_6095_() == null) return false;
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(disguise.m_6095_());
        return key != null && key.equals(id);
    }

    // Copies the current position and rotation into the previous-frame fields so no interpolation happens.
    static void refreshPrevFrame(Entity e) {
        // Both coordinate triples get the current position; updating only one would leave the
        // other holding the old one.
        e.f_19854_ = e.m_20185_();
        e.f_19855_ = e.m_20186_();
        e.f_19856_ = e.m_20189_();
        e.f_19790_ = e.m_20185_();
        e.f_19791_ = e.m_20186_();
        e.f_19792_ = e.m_20189_();
        e.f_19859_ = e.m_146908_();
        e.f_19860_ = e.m_146909_();
    }

    // Display-only companion: no physics, no gravity.
    static void prepDisplayCompanion(Entity e) {
        e.f_19794_ = true;
        e.m_20242_(true);
    }

    static void discardFrom(Map<UUID, ? extends Entity> map, UUID wearerUUID) {
        // The entry is removed even when the entity is already flagged by m_213877_, so the map
        // never keeps it. An unknown UUID does nothing.
        Entity e = map.remove(wearerUUID);
        if (e != null && !e.m_213877_()) {
            e.m_146870_();
        }
    }

    /**
     * Registers a companion provider that hands one companion to every wearer whose disguise matches the predicate.
     * The companion is sourced via {@code companionOf}, keyed by the wearer's UUID; missing or removed companions
     * yield an empty list.
     */
    static void registerSingleCompanionProvider(
            Predicate<LivingEntity> matches,
            Function<UUID, Entity> companionOf
    ) {
        DisguiseTopologyRegistry.registerGlobalSubEntityProvider((wearer, disguise) -> {
            // Tested first, so companionOf runs only for matching disguises.
            if (!matches.test(disguise)) return Collections.emptyList();
            Entity c = companionOf.apply(wearer.m_20148_());
            if (c == null || c.m_213877_()) return Collections.emptyList();
            // The list is immutable, so callers cannot add to it.
            return Collections.singletonList(c);
        });
    }
}
