// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().liquid(Fluids.WATER)));
    public static final Block LAVA = register("lava", new Block(BlockBehaviour.Properties.of().liquid(Fluids.LAVA)));
    /**
     * A plain Block here, not an EntityBlock as in Minecraft, so placing it makes no chest block
     * entity.
     */
    public static final Block CHEST = register("chest", new Block(BlockBehaviour.Properties.of()));
    public static final Block JUKEBOX = register("jukebox", new JukeboxBlock(BlockBehaviour.Properties.of()));
    public static final Block LILY_PAD = register("lily_pad", new Block(BlockBehaviour.Properties.of().noCollission()));

    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, id, block); }
}
