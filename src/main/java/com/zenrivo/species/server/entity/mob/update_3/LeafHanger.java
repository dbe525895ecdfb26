/*
 * A hanging mob whose tongue rests 0.3 above its feet and which keeps two pieces of local state:
 * the block shown as bait, starting as air, and a pulling flag. Both change only through their
 * setters and are neither synced nor saved in this class.
 */
package com.zenrivo.species.server.entity.mob.update_3;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lurks in water and fishes with a bait on its tongue.
 */
public class LeafHanger extends AbstractHanger {

    /**
     * Starts as air rather than null, so the field holds a real block state until a caller sets
     * another.
     */
    private BlockState baitBlockState = Blocks.AIR.defaultBlockState();
    /**
     * Plain field, false until setPullingTarget is called.
     */
    private boolean pullingTarget;

    public LeafHanger(EntityType<? extends LeafHanger> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 12.0D).add(Attributes.MOVEMENT_SPEED, 0.2D);
    }

    @Override
    public float getTongueOffset() {
        // The superclass constructor reads this before this class's fields are set, so it has to
        // stay a constant and not depend on instance state.
        return 0.3F;
    }

    /** The block shown as bait on the tongue's tip. */
    public void setBaitBlockState(BlockState state) {
        this.baitBlockState = state;
    }

    public void setPullingTarget(boolean pulling) {
        this.pullingTarget = pulling;
    }
}
