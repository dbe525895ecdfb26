// Stand-in for Spawn's dodo: a bird with a peck animation.
package com.zenrivo.spawn.entity;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Dodo extends PathfinderMob {
    public final AnimationState peckAnimationState = new AnimationState();

    public Dodo(EntityType<? extends Dodo> type, Level level) { super(type, level); }
}
