// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod names.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Holds only these six types; the game's class registers every vanilla particle.
 */
public class ParticleTypes {
    public static final SimpleParticleType HEART = register("heart");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType SPLASH = register("splash");
    public static final SimpleParticleType NOTE = register("note");
    public static final SimpleParticleType NAUTILUS = register("nautilus");

    private static SimpleParticleType register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, new SimpleParticleType(false));
    }
}
