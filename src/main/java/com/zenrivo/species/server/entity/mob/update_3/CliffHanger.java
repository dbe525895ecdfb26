/*
 * A hanging mob whose tongue rests 0.4 above its feet, through the tongue handling it inherits,
 * and which holds two plain flags, attached and goingUpwards, set only through setters and neither
 * synced nor saved in this class.
 */
package com.zenrivo.species.server.entity.mob.update_3;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Hangs from ceilings and feeds with its tongue.
 */
public class CliffHanger extends AbstractHanger {

    /**
     * Plain fields rather than synced data, so each side's copy changes only when code on that
     * side calls the setters.
     */
    private boolean attached;
    private boolean goingUpwards;

    public CliffHanger(EntityType<? extends CliffHanger> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 16.0D).add(Attributes.MOVEMENT_SPEED, 0.2D);
    }

    @Override
    public float getTongueOffset() {
        // The superclass constructor reads this to place the tongue's rest point before this
        // class's fields are set, so it has to stay a constant.
        return 0.4F;
    }

    /** Hanging from a ceiling. */
    public boolean isAttached() {
        return this.attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setGoingUpwards(boolean goingUpwards) {
        this.goingUpwards = goingUpwards;
    }
}
