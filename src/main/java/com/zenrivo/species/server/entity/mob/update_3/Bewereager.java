/*
 * Times the roaring pose: while the pose is ROARING each tick raises a counter, and after
 * ROAR_DURATION ticks the mob is put back to standing. Any other pose resets the counter, so every
 * roar starts counting from zero.
 */
package com.zenrivo.species.server.entity.mob.update_3;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A beast that rears up and howls.
 */
public class Bewereager extends PathfinderMob {

    /** Ticks a roar lasts before the beast stands again, as long as a Warden's. */
    public static final int ROAR_DURATION = 84;

    /**
     * Counts ticks spent roaring; it is 0 whenever the pose is anything else.
     */
    private int roarTicks;

    public Bewereager(EntityType<? extends Bewereager> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (getPose() != Pose.ROARING) {
            roarTicks = 0;
        } else if (++roarTicks >= ROAR_DURATION) {
            roarTicks = 0;
            setPose(Pose.STANDING);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 40.0D).add(Attributes.MOVEMENT_SPEED, 0.3D);
    }
}
