// Stand-in for Minecraft's BlockState: a block in one of its states.
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/**
 * Holds only its block and no property values, so each block here has one state, unlike
 * Minecraft's.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.use(this, level, hit.getBlockPos(), player, hand, hit);
    }

    public boolean isAir() { return ((BlockBehaviour) block).properties().air; }

    public FluidState getFluidState() { return ((BlockBehaviour) block).properties().fluid.defaultFluidState(); }

    public boolean isSolid() { return ((BlockBehaviour) block).properties().solid; }

    @Override
    public String toString() { return "BlockState{" + block + "}"; }
}
