/*
 * Dust particle options carrying a second colour. The base class keeps the from colour and the
 * scale, and this class adds the to colour. Instances travel over the network through
 * writeToNetwork and DESERIALIZER, which must agree on field order, and getType links them to the
 * registered particle type.
 */
package com.zenrivo.species.client.particles;

import com.zenrivo.species.registry.SpeciesParticles;

import net.minecraft.core.particles.DustParticleOptionsBase;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

import org.joml.Vector3f;

/**
 * Dust options that fade from one colour to another; drawn by {@link FractureColorTransitionParticle}.
 */
public class FractureColorTransitionOptions extends DustParticleOptionsBase {
    /** Violet fading to cyan. */
    public static final FractureColorTransitionOptions FRACTURE_1 = new FractureColorTransitionOptions(new Vector3f(0.62F, 0.25F, 0.95F), new Vector3f(0.2F, 0.85F, 0.95F), 1.0F);
    /** Pale white fading to deep violet, smaller. */
    public static final FractureColorTransitionOptions FRACTURE_2 = new FractureColorTransitionOptions(new Vector3f(0.95F, 0.95F, 1.0F), new Vector3f(0.35F, 0.1F, 0.6F), 0.75F);

    /** Reads what {@link #writeToNetwork} writes: the from colour, the scale, then the to colour. */
    public static final ParticleOptions.Deserializer<FractureColorTransitionOptions> DESERIALIZER = (type, buf) -> {
        // The order follows the stream: three floats of from colour, then scale, then the to
        // colour. The constructor takes scale last, so it is read into a local first.
        Vector3f fromColor = readVector3f(buf);
        float scale = buf.readFloat();
        return new FractureColorTransitionOptions(fromColor, readVector3f(buf), scale);
    };

    private final Vector3f toColor;

    public FractureColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) {
        // The base class stores the from colour as its color field.
        super(fromColor, scale);
        this.toColor = toColor;
    }

    /**
     * Returns the base class's color field.
     */
    public Vector3f getFromColor() {
        return this.color;
    }

    public Vector3f getToColor() {
        return this.toColor;
    }

    @Override
    public void writeToNetwork(FriendlyByteBuf buf) {
        // The base fields go first, so the deserializer's order matches; adding fields before this
        // call would misread everything after it on the client.
        super.writeToNetwork(buf);
        buf.writeFloat(this.toColor.x());
        buf.writeFloat(this.toColor.y());
        buf.writeFloat(this.toColor.z());
    }

    @Override
    public ParticleType<FractureColorTransitionOptions> getType() {
        // The type is looked up from the deferred register, so it resolves only after registration
        // has run.
        return SpeciesParticles.FRACTURE_COLOR_TRANSITION.get();
    }
}
