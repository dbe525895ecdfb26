/*
 * Registers the fossil mount block and its item. The block receives a supplier of
 * EntityType.SNIFFER, which names the mob whose skeleton it shows. The static block adds the
 * matching BlockItem to SpeciesItems.ITEMS only when this class initializes, so the item exists
 * only if that happens before item registration runs.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;
import com.zenrivo.species.server.block.FossilMountBlock;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SpeciesBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Species.MOD_ID);

    /**
     * strength(2.0F) sets both hardness and blast resistance. noOcclusion keeps the faces of
     * neighbouring blocks drawn around the stand.
     */
    public static final RegistryObject<FossilMountBlock> SNIFFER_FOSSIL_MOUNT = BLOCKS.register("sniffer_fossil_mount",
        () -> new FossilMountBlock(() -> EntityType.SNIFFER, BlockBehaviour.Properties.of().strength(2.0F).noOcclusion()));

    static {
        // The same registry name as the block ties the item to it. get() runs inside the item
        // supplier, after blocks are registered.
        SpeciesItems.ITEMS.register("sniffer_fossil_mount", () -> new BlockItem(SNIFFER_FOSSIL_MOUNT.get(), new Item.Properties()));
    }

    private SpeciesBlocks() {}
}
