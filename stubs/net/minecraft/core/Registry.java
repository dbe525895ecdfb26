// Stand-in for Minecraft's Registry: ids to values, both ways, in registration order, and its tags.
package net.minecraft.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    private Map<ResourceLocation, Collection<T>> tags = Map.of();

    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public static <T, V extends T> V register(Registry<T> registry, String id, V value) {
        return register(registry, new ResourceLocation(id), value);
    }

    public T get(ResourceLocation id) { return byId.get(id); }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public ResourceLocation getKey(T value) { return byValue.get(value); }

    public Collection<T> getTagOrEmpty(TagKey<T> tag) { return tags.getOrDefault(tag.location(), Set.of()); }

    /** Stand-in: the data's tags of this registry, by tag id, as the data reload binds them. */
    public void bindTags(Map<ResourceLocation, Collection<T>> tags) { this.tags = Map.copyOf(tags); }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
