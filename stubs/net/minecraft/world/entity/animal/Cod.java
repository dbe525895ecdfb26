// Stand-in for Minecraft's Cod: a fish that flops with the cod's sound.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Cod extends AbstractFish {
    public Cod(EntityType<? extends Cod> type, Level level) { super(type, level); }

    @Override
    protected SoundEvent getFlopSound() { return SoundEvents.COD_FLOP; }
}
