// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads every JSON file of its data directory and
// hands them, by id, to apply.
package net.minecraft.server.packs.resources;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> jsons = new HashMap<>();
        // A file that fails to parse throws here and ends the whole reload, while the game logs
        // such a file and goes on without it.
        resourceManager.readJsons(directory, (id, reader) -> jsons.put(id, gson.fromJson(reader, JsonElement.class)));
        apply(jsons, resourceManager, new ProfilerFiller() {});
    }
}
