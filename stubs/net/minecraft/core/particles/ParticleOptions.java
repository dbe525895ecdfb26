// Stand-in for Minecraft's ParticleOptions: what kind of particle to spawn, with its settings, written to and read
// from the particles packet.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    ParticleType<?> getType();

    void writeToNetwork(FriendlyByteBuf buf);

    interface Deserializer<T extends ParticleOptions> {
        T fromNetwork(ParticleType<T> type, FriendlyByteBuf buf);
    }
}
