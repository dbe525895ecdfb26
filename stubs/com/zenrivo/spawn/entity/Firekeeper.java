// Stand-in for Spawn's firekeeper: the animations its model plays; the awakening one runs until its timeout counts down to 0.
package com.zenrivo.spawn.entity;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Firekeeper extends PathfinderMob {
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState dormantAnimationState = new AnimationState();
    public final AnimationState awakeningAnimationState = new AnimationState();
    private int awakeningAnimationTimeout;

    public Firekeeper(EntityType<? extends Firekeeper> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        if (awakeningAnimationTimeout > 0 && --awakeningAnimationTimeout == 0) awakeningAnimationState.stop();
    }
}
