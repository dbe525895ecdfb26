// Stand-in for Minecraft's EntityDataSerializer: names the value type of a synced entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id); }
}
