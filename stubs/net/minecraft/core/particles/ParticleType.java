// Stand-in for Minecraft's ParticleType: a kind of particle and the deserializer that reads its options from the network.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) { this.deserializer = deserializer; }

    public ParticleOptions.Deserializer<T> getDeserializer() { return deserializer; }
}
