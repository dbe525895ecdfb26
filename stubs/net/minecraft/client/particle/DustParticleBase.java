// Stand-in for Minecraft's DustParticleBase: a slow dust particle of its options' colour and scale.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptionsBase;

public class DustParticleBase<T extends DustParticleOptionsBase> extends SingleQuadParticle {
    protected DustParticleBase(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, T options, SpriteSet sprites) {
        super(level, x, y, z, xSpeed * 0.1, ySpeed * 0.1, zSpeed * 0.1);
        friction = 0.96F;
        rCol = options.getColor().x();
        gCol = options.getColor().y();
        bCol = options.getColor().z();
        quadSize *= 0.75F * options.getScale();
    }
}
