// Stand-in for Minecraft's SimpleParticleType: a particle type that is its own options, with nothing to write.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter, (type, buf) -> (SimpleParticleType) type); }

    @Override
    public SimpleParticleType getType() { return this; }

    @Override
    public void writeToNetwork(FriendlyByteBuf buf) {}
}
