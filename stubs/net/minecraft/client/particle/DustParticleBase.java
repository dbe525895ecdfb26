// Stand-in for Minecraft's DustParticleBase: a quad particle made from dust options (which it does not read).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptionsBase;

public class DustParticleBase<T extends DustParticleOptionsBase> extends SingleQuadParticle {
    protected DustParticleBase(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, T options, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
