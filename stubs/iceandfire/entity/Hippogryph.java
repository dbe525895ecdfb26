// Stand-in for Ice and Fire's hippogryph: airBorneCounter counts the ticks it spends with no solid block under it.
package iceandfire.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Hippogryph extends Animal {
    private int airBorneCounter;

    public Hippogryph(EntityType<? extends Hippogryph> type, Level level) { super(type, level); }

    public int getAirBorneCounter() { return airBorneCounter; }

    @Override
    public void tick() {
        super.tick();
        if (!level().getBlockState(blockPosition().below()).isSolid()) airBorneCounter++;
    }
}
