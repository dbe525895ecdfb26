/*
 * Registers the mod's block entity types on a deferred register. The fossil mount type is built
 * lazily, and the sniffer fossil mount block is its only valid block.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;
import com.zenrivo.species.server.block.entity.FossilMountBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SpeciesBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Species.MOD_ID);

    /**
     * SpeciesBlocks.SNIFFER_FOSSIL_MOUNT is resolved inside the supplier, because that
     * RegistryObject only holds a value once blocks are registered. build(null) passes no
     * data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<FossilMountBlockEntity>> FOSSIL_MOUNT = BLOCK_ENTITY_TYPES.register("fossil_mount",
        () -> BlockEntityType.Builder.of(FossilMountBlockEntity::new, SpeciesBlocks.SNIFFER_FOSSIL_MOUNT.get()).build(null));

    private SpeciesBlockEntities() {}
}
