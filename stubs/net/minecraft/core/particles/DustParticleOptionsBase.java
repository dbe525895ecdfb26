// Stand-in for Minecraft's DustParticleOptionsBase: a dust particle's colour (the scale passed is not kept).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public abstract class DustParticleOptionsBase implements ParticleOptions {
    protected final Vector3f color;

    public DustParticleOptionsBase(Vector3f color, float scale) { this.color = color; }
}
