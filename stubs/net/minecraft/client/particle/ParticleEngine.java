// Stand-in for Minecraft's ParticleEngine: makes the client level's particles through the providers registered
// for their types, and ticks them until they die.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    /** Stand-in: kept for the JVM, as the mod loads once while games restart. */
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();
    private final ClientLevel level;
    private final List<Particle> particles = new ArrayList<>();

    public ParticleEngine(ClientLevel level) { this.level = level; }

    /** Stand-in: called by Forge's RegisterParticleProvidersEvent. */
    public static <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        PROVIDERS.put(type, registration.create(new SpriteSet() {}));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) PROVIDERS.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) {
            particle.tick();
            if (!particle.isAlive()) particles.remove(particle);
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
