package com.zenrivo.species.server.disguise.util;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Sounds a disguise makes at its wearer.
 */
public final class DisguiseSounds {

    private DisguiseSounds() {}

    /** Played on the server for every player in range, the wearer too; nothing on a client. */
    public static void playServerBroadcast(LivingEntity wearer, SoundEvent sound, float volume) {
        if (wearer.level().isClientSide) return;
        wearer.level().playSound(null, wearer.getX(), wearer.getY(), wearer.getZ(), sound, SoundSource.NEUTRAL, volume, 1.0F);
    }
}
