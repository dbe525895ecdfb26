/*
 * Registers the fracture color transition particle type on both sides. On the client only, it
 * binds that type to its sprite-set provider. Providers is a separate subscriber limited to the
 * client dist, so its reference to the client particle class is reached only there.
 * FractureColorTransitionOptions.DESERIALIZER reads the particle's options.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;
import com.zenrivo.species.client.particles.FractureColorTransitionOptions;
import com.zenrivo.species.client.particles.FractureColorTransitionParticle;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SpeciesParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, Species.MOD_ID);

    /**
     * The false flag leaves the particle subject to the client's particle limit. The deserializer
     * builds the options when the particle is given from a command.
     */
    public static final RegistryObject<ParticleType<FractureColorTransitionOptions>> FRACTURE_COLOR_TRANSITION =
            PARTICLE_TYPES.register("fracture_color_transition", () -> new ParticleType<FractureColorTransitionOptions>(false, FractureColorTransitionOptions.DESERIALIZER) {});

    private SpeciesParticles() {}

    @Mod.EventBusSubscriber(modid = Species.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Providers {

        private Providers() {}

        @SubscribeEvent
        public static void registerProviders(RegisterParticleProvidersEvent event) {
            // registerSpriteSet passes the sprites listed for this particle to Provider's
            // constructor, and Provider then creates each particle.
            event.registerSpriteSet(FRACTURE_COLOR_TRANSITION.get(), FractureColorTransitionParticle.Provider::new);
        }
    }
}
