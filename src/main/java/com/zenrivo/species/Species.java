/*
 * Mod entry point. The constructor attaches every deferred register and the network channel to the
 * mod event bus, registers the common config, and adds a common-setup listener. Setup then queues,
 * for the main thread, the static registrations of three classes that nothing else loads early.
 * PROXY is chosen once from the distribution, so client-only work such as screen shake reaches
 * ClientProxy only on a client.
 */
package com.zenrivo.species;

import com.mojang.logging.LogUtils;
import com.zenrivo.species.client.ClientProxy;
import com.zenrivo.species.registry.SpeciesBlockEntities;
import com.zenrivo.species.registry.SpeciesBlocks;
import com.zenrivo.species.registry.SpeciesConfig;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.registry.SpeciesItems;
import com.zenrivo.species.registry.SpeciesMenus;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.registry.SpeciesParticles;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.disguise.companion.StackatickStackManager;
import com.zenrivo.species.server.disguise.demo.ContextualActionDemo;
import com.zenrivo.species.server.disguise.dsl.FishOutOfWaterBehavior;

import java.lang.invoke.MethodHandles;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(Species.MOD_ID)
public class Species {

    public static final String MOD_ID = "species";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * On a dedicated server the no-op CommonProxy is used, so screenShake calls there do nothing.
     */
    public static final CommonProxy PROXY = FMLEnvironment.dist.isClient() ? new ClientProxy() : new CommonProxy();

    public Species() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Deferred registers must be attached here in the constructor, before the registry events
        // fire; attaching them later would leave their entries unregistered.
        SpeciesEntities.ENTITY_TYPES.register(modBus);
        SpeciesItems.ITEMS.register(modBus);
        SpeciesBlocks.BLOCKS.register(modBus);
        SpeciesSoundEvents.SOUND_EVENTS.register(modBus);
        SpeciesBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        SpeciesMenus.MENUS.register(modBus);
        SpeciesParticles.PARTICLE_TYPES.register(modBus);
        SpeciesNetwork.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SpeciesConfig.SPEC);
        // The event class is passed explicitly, so the method reference is bound to
        // FMLCommonSetupEvent alone.
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Loading these classes runs their static registrations.
        event.enqueueWork(() -> {
            // Reading the static INSTANCE field is enough to initialise the class; getClass() just
            // gives the expression a use.
            FishOutOfWaterBehavior.INSTANCE.getClass();
            initialize(StackatickStackManager.class);
            ContextualActionDemo.registerDemo();
        });
    }

    /**
     * Forces a class's static initialiser for a class that has no member worth touching. An
     * IllegalAccessException is rethrown unchecked, so setup fails loudly instead of skipping the
     * registrations.
     */
    private static void initialize(Class<?> type) {
        try {
            MethodHandles.lookup().ensureInitialized(type);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
