package com.zenrivo.species.api.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

/**
 * State kept per entity UUID, once for the server and once for the client, so that the two copies
 * of an entity in one game never share it.
 */
public final class PerSideStateMap<T> {

    private final Map<UUID, T> server = new ConcurrentHashMap<>();
    private final Map<UUID, T> client = new ConcurrentHashMap<>();

    /** The map of the side the entity lives on. */
    public Map<UUID, T> side(Entity entity) {
        return side(entity.level().isClientSide);
    }

    public Map<UUID, T> side(boolean clientSide) {
        return clientSide ? client : server;
    }

    public T get(Entity entity) {
        return side(entity).get(entity.getUUID());
    }

    public T remove(Entity entity) {
        return side(entity).remove(entity.getUUID());
    }

    public T computeIfAbsent(Entity entity, Supplier<T> factory) {
        return side(entity).computeIfAbsent(entity.getUUID(), uuid -> factory.get());
    }
}
