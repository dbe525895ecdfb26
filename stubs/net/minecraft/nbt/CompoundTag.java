// Stand-in for Minecraft's CompoundTag: a map of named values; missing keys read as 0, "" or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Object get(String key, Object fallback) {
        Object value = values.get(key);
        return value == null ? fallback : value;
    }

    public boolean isEmpty() { return values.isEmpty(); }

    public Set<String> getAllKeys() { return values.keySet(); }

    public boolean contains(String key) { return values.containsKey(key); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putFloat(String key, float value) { values.put(key, value); }

    public void putDouble(String key, double value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    public void putUUID(String key, UUID value) { values.put(key, value); }

    public Tag put(String key, Tag value) { return (Tag) values.put(key, value); }

    /**
     * A key that holds another type throws ClassCastException here, where the game's getters
     * return the default (0, false, "").
     */
    public int getInt(String key) { return ((Number) get(key, 0)).intValue(); }

    public float getFloat(String key) { return ((Number) get(key, 0)).floatValue(); }

    public double getDouble(String key) { return ((Number) get(key, 0)).doubleValue(); }

    public boolean getBoolean(String key) { return (Boolean) get(key, false); }

    public String getString(String key) { return get(key, "").toString(); }

    public UUID getUUID(String key) { return (UUID) values.get(key); }

    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    public CompoundTag getCompound(String key) { return (CompoundTag) get(key, new CompoundTag()); }

    public CompoundTag merge(CompoundTag other) {
        // Replaces a nested compound outright, where the game's merge merges it key by key into an
        // existing one.
        other.values.forEach((key, value) -> values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return this;
    }

    @Override
    public CompoundTag copy() { return new CompoundTag().merge(this); }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
