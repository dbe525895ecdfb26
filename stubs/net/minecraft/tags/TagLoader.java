// Stand-in for Minecraft's TagLoader: reads the tag files of one registry ({"values": [ids]}) from the data.
package net.minecraft.tags;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TagLoader<T> {
    private final Function<ResourceLocation, Optional<? extends T>> idToValue;
    private final String directory;

    public TagLoader(Function<ResourceLocation, Optional<? extends T>> idToValue, String directory) {
        this.idToValue = idToValue;
        this.directory = directory;
    }

    /** Each tag's values; ids that name nothing are left out. */
    public Map<ResourceLocation, Collection<T>> loadAndBuild(ResourceManager resourceManager) {
        Map<ResourceLocation, Collection<T>> tags = new TreeMap<>();
        resourceManager.readJsons(directory, (tag, reader) -> {
            for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                // Each entry is read as a plain id, whereas the game also takes #tag references
                // and objects with "id" and "required", and a required id that names nothing fails
                // the tag instead of being dropped.
                idToValue.apply(new ResourceLocation(value.getAsString())).ifPresent(found -> tags.computeIfAbsent(tag, key -> new LinkedHashSet<>()).add(found));
            }
        });
        return tags;
    }
}
