// Stand-in for Minecraft's SynchedEntityData: an entity's synced values; ids count up per class chain.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new TreeMap<>();
    private final Map<Integer, EntityDataAccessor<?>> keys = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /**
     * No cap here: the game throws once an id passes 254.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        synchronized (NEXT_ID) {
            id = NEXT_ID.computeIfAbsent(owner, SynchedEntityData::firstIdOf);
            NEXT_ID.put(owner, id + 1);
        }
        return serializer.createAccessor(id);
    }

    private static int firstIdOf(Class<?> owner) {
        for (Class<?> parent = owner.getSuperclass(); parent != null; parent = parent.getSuperclass()) {
            try {
                Class.forName(parent.getName(), true, parent.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // a parent that is there is always found
            }
            Integer next = NEXT_ID.get(parent);
            if (next != null) return next;
        }
        return 0;
    }

    /**
     * Redefining an id overwrites it here; the game throws on a duplicate id.
     */
    public <T> void define(EntityDataAccessor<T> key, T value) {
        values.put(key.id(), value);
        keys.put(key.id(), key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) { return (T) values.get(key.id()); }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (!java.util.Objects.equals(values.put(key.id(), value), value)) entity.onSyncedDataUpdated(key);
    }

    /** The stand-in's sync: the client copy takes every value of its server entity. */
    public void copyFrom(SynchedEntityData source) {
        source.values.forEach((id, value) -> {
            if (!java.util.Objects.equals(values.put(id, value), value)) entity.onSyncedDataUpdated(keys.get(id));
        });
    }
}
