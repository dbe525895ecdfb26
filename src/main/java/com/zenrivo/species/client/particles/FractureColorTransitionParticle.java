/*
 * Client-side dust particle that drifts upward, flickers, and fades its color from one options
 * color to another over its life. The provider builds each particle from the options and the
 * sprite set it was registered with. Each tick randomizes opacity and size around the starting
 * size and rarely jolts the position. Each render first recomputes the color from age and partial
 * tick, then draws.
 */
package com.zenrivo.species.client.particles;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.DustParticleBase;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class FractureColorTransitionParticle extends DustParticleBase<FractureColorTransitionOptions> {
    private final Vector3f fromColor;
    private final Vector3f toColor;
    private final float initialSize;

    protected FractureColorTransitionParticle(ClientLevel level, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed, FractureColorTransitionOptions options, SpriteSet sprites) {
        super(level, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed, options, sprites);

        // Negative gravity makes the particle rise, with strength between -0.01 and about -0.031.
        this.gravity = -0.01F - level.random.nextFloat() / 48f;
        this.fromColor = options.getFromColor();
        this.toColor = options.getToColor();
        // Lifetime falls between 60 and 119 ticks.
        this.lifetime = level.random.nextInt(60) + 60;

        // The size set by the base class is kept so each tick scales from it, rather than
        // compounding the previous tick's random size.
        this.initialSize = this.quadSize;
    }

    @Override
    public void tick() {
        super.tick();

        // About one tick in 200 jolts the position by up to ±0.25 on each axis.
        if (this.level.random.nextFloat() < 0.005f) {
            double dx = (this.level.random.nextDouble() - 0.5) * 0.5;
            double dy = (this.level.random.nextDouble() - 0.5) * 0.5;
            double dz = (this.level.random.nextDouble() - 0.5) * 0.5;
            this.setPos(this.x + dx, this.y + dy, this.z + dz);
        }

        // Alpha is re-rolled every tick in [0.5, 1), giving a flicker.
        this.alpha = 0.5f + this.level.random.nextFloat() * 0.5f;

        float sizeVariation = 0.75f + this.level.random.nextFloat() * 0.5f;

        this.quadSize = this.initialSize * sizeVariation;
    }

    private void lerpColors(float partialTick) {
        // Dividing by lifetime + 1 keeps progress below 1; with age 30, partial 0.5 and lifetime
        // 60, progress is 30.5/61 = 0.5, the midpoint color.
        float progress = (this.age + partialTick) / (this.lifetime + 1.0F);
        Vector3f color = new Vector3f(this.fromColor).lerp(this.toColor, progress);
        this.rCol = color.x();
        this.gCol = color.y();
        this.bCol = color.z();
    }

    @Override
    public void render(VertexConsumer buffer, Camera renderInfo, float partialTicks) {
        // The color must be set before the base render emits vertices with rCol, gCol and bCol.
        this.lerpColors(partialTicks);
        super.render(buffer, renderInfo, partialTicks);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<FractureColorTransitionOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        @Override
        public Particle createParticle(FractureColorTransitionOptions options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new FractureColorTransitionParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, options, sprites);
        }
    }
}
