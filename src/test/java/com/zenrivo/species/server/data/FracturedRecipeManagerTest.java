/*
 * Checks that FracturedRecipeManager.apply, fed recipe JSON by id, replaces the static DATA list
 * with only the entries that read. The entry lacking output is skipped, and so is the one whose
 * input item is test:none. The tag-input recipe giving a diamond remains. Loading the mod first
 * fills DATA with its shipped recipe, an echo shard. That list is copied and restored in finally,
 * since DATA is static and later tests read it.
 */
package com.zenrivo.species.server.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class FracturedRecipeManagerTest {

    @Test
    void aRecipeFileThatDoesNotReadIsSkippedAndTheOthersLoad() {
        ModLoader.loadMod("com.zenrivo.species.Species");
        List<FracturedRecipeManager.FracturedRecipeData> shipped = List.copyOf(FracturedRecipeManager.DATA);
        assertEquals(List.of(Items.ECHO_SHARD), shipped.stream().map(FracturedRecipeManager.FracturedRecipeData::output).toList());
        try {
            new FracturedRecipeManager().apply(Map.of(
                    new ResourceLocation("test", "no_output"), JsonParser.parseString("{\"input\": {\"item\": \"minecraft:stick\"}}"),
                    new ResourceLocation("test", "unknown_item"), JsonParser.parseString("{\"input\": {\"item\": \"test:none\"}, \"output\": \"minecraft:stick\"}"),
                    new ResourceLocation("test", "good"), JsonParser.parseString("{\"input\": {\"tag\": \"species:fractured_items\"}, \"output\": \"minecraft:diamond\"}")),
                    null, null);
            assertEquals(List.of(Items.DIAMOND), FracturedRecipeManager.DATA.stream().map(FracturedRecipeManager.FracturedRecipeData::output).toList());
        } finally {
            FracturedRecipeManager.DATA.clear();
            FracturedRecipeManager.DATA.addAll(shipped);
        }
    }
}
