// Stand-in for Minecraft's DustParticleBase: a quad particle made from dust options, sized by their scale (their colour is not read).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptionsBase;

public class DustParticleBase<T extends DustParticleOptionsBase> extends SingleQuadParticle {
    protected DustParticleBase(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, T options, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        quadSize *= 0.75F * options.getScale();
    }
}
