/*
 * Maps each disguise body's entity type to its cosmetics in a static concurrent map, which
 * registration and lookup can use from different threads; get falls back to the shared default
 * when the type was never registered.
 */
package com.zenrivo.species.server.disguise.cosmetic;

import com.zenrivo.species.api.disguise.DisguiseCosmetics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * The cosmetics of each disguise type; {@link DefaultDisguiseCosmetics} where none is registered.
 */
public final class DisguiseCosmeticRegistry {

    private static final Map<EntityType<?>, DisguiseCosmetics> BY_TYPE = new ConcurrentHashMap<>();

    private DisguiseCosmeticRegistry() {}

    public static void register(EntityType<?> type, DisguiseCosmetics cosmetics) {
        // Registering a type again replaces its earlier cosmetics instead of adding to them.
        BY_TYPE.put(type, cosmetics);
    }

    public static DisguiseCosmetics get(LivingEntity disguise) {
        return BY_TYPE.getOrDefault(disguise.getType(), DefaultDisguiseCosmetics.INSTANCE);
    }
}
