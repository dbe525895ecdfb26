package com.zenrivo.species.server.disguise.demo;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.SpeciesAPI;
import com.zenrivo.species.registry.SpeciesConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Demo for the action context of the special-action channel.
 *
 * <p>Composes a special-action behavior that spawns phase-specific particles
 * and plays a sound at the wearer. The behavior is always registered but does
 * nothing unless {@code ENABLE_COSMETICS_DEMO} is set at the time it fires.
 */
public final class ContextualActionDemo {

    private ContextualActionDemo() {}

    /**
     * Reads the runtime gate {@code ENABLE_COSMETICS_DEMO}; returns false if
     * the config value can't be read.
     */
    private static boolean enabled() {
        try {
            return SpeciesConfig.ENABLE_COSMETICS_DEMO.get();
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void registerDemo() {
        // The gate is checked inside the lambda each time it fires, not at registration, so
        // changing the config takes effect without registering again.
        SpeciesAPI.composeBehavior(EntityType.f_20510_, DisguiseBehavior.specialAction((wearer, disguise, ctx) -> {
            if (!enabled()) return; // no-op while the runtime gate is off
            Level level = wearer.m_9236_();
            if (level.f_46443_) return; // effects are spawned server-side only
            // The particle and sound calls below need a ServerLevel; any other level type returns
            // with no effects.
            if (!(level instanceof ServerLevel server)) return;
            double x = wearer.m_20185_();
            // Effects are centred at half of m_20206_() above the base y, e.g. 64 + 1.8 × 0.5 =
            // 64.9.
            double y = wearer.m_20186_() + wearer.m_20206_() * 0.5;
            double z = wearer.m_20189_();
            // Only these four phases produce effects; any other phase value spawns nothing.
            switch (ctx.phase()) {
                case GROUND -> {
                    server.m_8767_(ParticleTypes.f_123748_, x, y, z, 12, 0.4, 0.4, 0.4, 0.0);
                    server.m_6263_(null, x, y, z, SoundEvents.f_12233_, SoundSource.PLAYERS, 1.5f, 1.0f);
                }
                case FLYING -> {
                    server.m_8767_(ParticleTypes.f_123796_, x, y, z, 12, 0.5, 0.3, 0.5, 0.05);
                    server.m_6263_(null, x, y, z, SoundEvents.f_12230_, SoundSource.PLAYERS, 1.5f, 1.0f);
                }
                case SWIMMING -> {
                    server.m_8767_(ParticleTypes.f_123769_, x, y, z, 16, 0.5, 0.2, 0.5, 0.1);
                    server.m_6263_(null, x, y, z, SoundEvents.f_11807_, SoundSource.PLAYERS, 1.5f, 1.0f);
                }
                case UNDERWATER -> {
                    server.m_8767_(ParticleTypes.f_123774_, x, y, z, 20, 0.3, 0.5, 0.3, 0.0);
                    server.m_6263_(null, x, y, z, SoundEvents.f_12648_, SoundSource.PLAYERS, 1.5f, 1.0f);
                }
            }
        }));
    }
}
