/*
 * Holds the mod's deferred item register. SpeciesBlocks also registers its block item on ITEMS, so
 * this register holds more entries than the fields in this class.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;
import com.zenrivo.species.server.item.WickedMaskItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SpeciesItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Species.MOD_ID);

    /**
     * WickedMaskDisguise reads the mask's disguise from its item tag when the mask is in the head
     * slot.
     */
    public static final RegistryObject<Item> WICKED_MASK = ITEMS.register("wicked_mask", () -> new WickedMaskItem(new Item.Properties().stacksTo(1)));

    private SpeciesItems() {}
}
