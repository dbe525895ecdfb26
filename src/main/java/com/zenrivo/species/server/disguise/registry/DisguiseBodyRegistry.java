package com.zenrivo.species.server.disguise.registry;

import com.zenrivo.species.mixin_util.LivingEntityAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.collect.MapMaker;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Which wearer each disguise body belongs to, on both sides.
 */
public final class DisguiseBodyRegistry {

    /** Body to wearer; weak keys compared by identity. */
    private static final Map<LivingEntity, LivingEntity> WEARERS = new MapMaker().weakKeys().makeMap();

    private DisguiseBodyRegistry() {}

    public static void record(LivingEntity wearer, LivingEntity body) {
        WEARERS.put(body, wearer);
        ((LivingEntityAccess) wearer).setDisguisedEntity(body);
    }

    public static void forget(LivingEntity wearer, LivingEntity body) {
        WEARERS.remove(body);
        ((LivingEntityAccess) wearer).setDisguisedEntity(null);
    }

    public static LivingEntity getWearer(LivingEntity body) {
        return body == null ? null : WEARERS.get(body);
    }

    /**
     * Drops every client body in the level (every client body when level is null) and returns
     * their wearers, whose other client state the caller releases.
     */
    public static List<LivingEntity> releaseClientLevel(Level level) {
        List<LivingEntity> wearers = new ArrayList<>();
        for (Map.Entry<LivingEntity, LivingEntity> entry : List.copyOf(WEARERS.entrySet())) {
            Level bodyLevel = entry.getKey().level();
            if (bodyLevel.isClientSide && (level == null || bodyLevel == level)) {
                forget(entry.getValue(), entry.getKey());
                wearers.add(entry.getValue());
            }
        }
        return wearers;
    }
}
