// Stand-in for Minecraft's BlockBehaviour: what a block is made of, with its Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    Properties properties() { return properties; }

    /** A player uses (right-clicks) the block. */
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

    public static class Properties {
        boolean solid = true;
        boolean air;
        Fluid fluid = Fluids.EMPTY;

        public static Properties of() { return new Properties(); }

        public Properties noCollission() {
            solid = false;
            return this;
        }

        public Properties air() {
            air = true;
            solid = false;
            return this;
        }

        public Properties liquid(Fluid fluid) {
            this.fluid = fluid;
            solid = false;
            return this;
        }

        /**
         * Ignored here, where Minecraft keeps it as the block's hardness and blast resistance.
         */
        public Properties strength(float strength) { return this; }

        /**
         * Ignored here, where Minecraft marks the block as not occluding.
         */
        public Properties noOcclusion() { return this; }
    }
}
