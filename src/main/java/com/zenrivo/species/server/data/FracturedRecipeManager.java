/*
 * Loads fractured recipes from data packs into the static DATA list. On the Forge bus a new
 * listener instance is added at each reload. The base class parses every JSON file under the
 * folder and passes the results to apply, which reads each entry, logs and drops bad ones, then
 * swaps the contents of DATA in one step.
 */
package com.zenrivo.species.server.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.zenrivo.species.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The fractured recipes the Fracture converts items by: every file in data/<namespace>/fractured_recipes/,
 * each {"input": <ingredient>, "output": "<item id>"}. A file that does not read as one is logged and skipped.
 */
@Mod.EventBusSubscriber(modid = Species.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FracturedRecipeManager extends SimpleJsonResourceReloadListener {

    /**
     * This is one shared list that apply refills in place on each reload. Code holding a reference
     * sees the new recipes once apply finishes.
     */
    public static final List<FracturedRecipeData> DATA = new ArrayList<>();

    public FracturedRecipeManager() {
        // fractured_recipes is the folder under each namespace's data directory. A file
        // data/ns/fractured_recipes/a.json reaches apply keyed as ns:a.
        super(new Gson(), "fractured_recipes");
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new FracturedRecipeManager());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Recipes are collected in a local list, so DATA keeps the previous set while the files
        // are parsed.
        List<FracturedRecipeData> loaded = new ArrayList<>();
        files.forEach((id, json) -> {
            // getAsJsonObject throws for a file that is not an object, such as a top-level array.
            // That exception lands in the catch like any other RuntimeException, so one bad file
            // does not stop the rest.
            try {
                loaded.add(read(json.getAsJsonObject()));
            } catch (RuntimeException e) {
                Species.LOGGER.error("Skipping fractured recipe {}: {}", id, e.getMessage());
            }
        });
        DATA.clear();
        DATA.addAll(loaded);
    }

    private static FracturedRecipeData read(JsonObject json) {
        // Both keys are required. Ingredient.fromJson then throws on its own if the input is
        // malformed.
        if (!json.has("input") || !json.has("output")) throw new JsonSyntaxException("needs an input and an output");
        ResourceLocation outputId = new ResourceLocation(json.get("output").getAsString());
        Item output = ForgeRegistries.ITEMS.getValue(outputId);
        if (output == null) throw new JsonSyntaxException("unknown item " + outputId);
        // The output is resolved before the input is parsed, so a file with both faults reports
        // the output problem.
        return new FracturedRecipeData(Ingredient.fromJson(json.get("input")), output);
    }

    /**
     * Only the output item is kept; the file supplies no count or tag for it.
     */
    public record FracturedRecipeData(Ingredient input, Item output) {}
}
