// Stand-in for Minecraft's TamableAnimal: an animal that can be ordered to sit; the stand-in keeps neither flag.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public void setOrderedToSit(boolean orderedToSit) {}

    public void setInSittingPose(boolean inSittingPose) {}
}
