// Stand-in for Spawn's booby: a bird with a dance animation.
package com.zenrivo.spawn.entity;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Booby extends PathfinderMob {
    public final AnimationState danceAnimationState = new AnimationState();

    public Booby(EntityType<? extends Booby> type, Level level) { super(type, level); }
}
