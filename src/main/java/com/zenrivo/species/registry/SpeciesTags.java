package com.zenrivo.species.registry;

import com.zenrivo.species.Species;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class SpeciesTags {

    /** Items that give off fracture particles, lying on the ground or playing in a jukebox. */
    public static final TagKey<Item> FRACTURED_ITEMS = ItemTags.create(new ResourceLocation(Species.MOD_ID, "fractured_items"));

    private SpeciesTags() {}
}
