// Stand-in for Minecraft's DustParticleOptionsBase: a dust particle's colour and scale, written as four floats.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

import org.joml.Vector3f;

public abstract class DustParticleOptionsBase implements ParticleOptions {
    protected final Vector3f color;
    protected final float scale;

    public DustParticleOptionsBase(Vector3f color, float scale) {
        this.color = color;
        // Scale is stored as given; the game clamps it to 0.01 to 4.
        this.scale = scale;
    }

    public static Vector3f readVector3f(FriendlyByteBuf buf) { return new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()); }

    @Override
    public void writeToNetwork(FriendlyByteBuf buf) {
        buf.writeFloat(color.x());
        buf.writeFloat(color.y());
        buf.writeFloat(color.z());
        buf.writeFloat(scale);
    }

    public float getScale() { return scale; }
}
