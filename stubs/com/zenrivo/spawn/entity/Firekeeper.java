// Stand-in for Spawn's firekeeper: its awakening animation runs until its timeout counts down to 0.
package com.zenrivo.spawn.entity;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Firekeeper extends PathfinderMob {
    public final AnimationState awakeningAnimationState = new AnimationState();
    private int awakeningAnimationTimeout;

    public Firekeeper(EntityType<? extends Firekeeper> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        if (awakeningAnimationTimeout > 0 && --awakeningAnimationTimeout == 0) awakeningAnimationState.stop();
    }
}
