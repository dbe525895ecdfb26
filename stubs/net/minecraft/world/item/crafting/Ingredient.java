// Stand-in for Minecraft's Ingredient: tests an item stack against an item or an item tag, read from JSON.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final Predicate<ItemStack> matcher;

    private Ingredient(Predicate<ItemStack> matcher) { this.matcher = matcher; }

    /** {"item": id} or {"tag": id}. */
    public static Ingredient fromJson(JsonElement json) {
        // Only a single object is read here, where Minecraft also takes an array of item and tag
        // objects and matches any of them.
        JsonObject object = json.getAsJsonObject();
        if (object.has("tag")) {
            TagKey<Item> tag = ItemTags.create(new ResourceLocation(object.get("tag").getAsString()));
            return new Ingredient(stack -> stack.is(tag));
        }
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(object.get("item").getAsString()));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + object.get("item").getAsString() + "'");
        return new Ingredient(stack -> stack.is(item));
    }

    @Override
    public boolean test(ItemStack stack) { return stack != null && !stack.isEmpty() && matcher.test(stack); }
}
