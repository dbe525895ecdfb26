// Stand-in for Minecraft's Block: a block kind with its default state and properties.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    private final BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        // One state only here, where Minecraft builds a state for each mix of the block's property
        // values.
        defaultBlockState = new BlockState(this);
    }

    public BlockState defaultBlockState() { return defaultBlockState; }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
