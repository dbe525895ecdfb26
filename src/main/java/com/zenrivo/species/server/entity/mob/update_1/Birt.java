package com.zenrivo.species.server.entity.mob.update_1;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A small bird whose antennae light up while it signals.
 */
public class Birt extends PathfinderMob {

    /** Ticks the antennae keep signalling; counts down each tick. */
    public int antennaTicks;

    public Birt(EntityType<? extends Birt> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 6.0D).add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.antennaTicks > 0) this.antennaTicks--;
    }
}
