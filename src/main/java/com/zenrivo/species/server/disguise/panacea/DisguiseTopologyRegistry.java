package com.zenrivo.species.server.disguise.panacea;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * The shape of a disguise beyond its body: how large the camera takes it to be, and the other
 * entities (companions) drawn with it.
 */
public final class DisguiseTopologyRegistry {

    /** The entities drawn with a wearer's disguise. */
    @FunctionalInterface
    public interface SubEntityProvider {
        List<? extends Entity> subEntities(LivingEntity wearer, LivingEntity disguise);
    }

    private static final Map<EntityType<?>, Float> CAMERA_SIZE_FACTOR = new ConcurrentHashMap<>();
    private static final Map<EntityType<?>, Float> CAMERA_SIZE_MINIMUM = new ConcurrentHashMap<>();
    private static final List<SubEntityProvider> GLOBAL_PROVIDERS = new CopyOnWriteArrayList<>();

    private DisguiseTopologyRegistry() {}

    /** Scales the size the camera reads for a type, and keeps it from going below the minimum. */
    public static void registerCameraSize(EntityType<?> type, float factor, float minimum) {
        CAMERA_SIZE_FACTOR.put(type, factor);
        CAMERA_SIZE_MINIMUM.put(type, minimum);
    }

    public static float getCameraSizeFactor(LivingEntity disguise) {
        return CAMERA_SIZE_FACTOR.getOrDefault(disguise.getType(), 1.0F);
    }

    public static float getCameraSizeMinimum(LivingEntity disguise) {
        return CAMERA_SIZE_MINIMUM.getOrDefault(disguise.getType(), 0.0F);
    }

    public static void registerGlobalSubEntityProvider(SubEntityProvider provider) {
        GLOBAL_PROVIDERS.add(provider);
    }

    /** Every provider's entities for this wearer, in registration order. */
    public static List<Entity> collectSubEntities(LivingEntity wearer, LivingEntity disguise) {
        List<Entity> all = new ArrayList<>();
        for (SubEntityProvider provider : GLOBAL_PROVIDERS) all.addAll(provider.subEntities(wearer, disguise));
        return all;
    }
}
