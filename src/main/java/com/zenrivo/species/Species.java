package com.zenrivo.species;

import com.mojang.logging.LogUtils;
import com.zenrivo.species.client.ClientProxy;
import com.zenrivo.species.registry.SpeciesConfig;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.registry.SpeciesItems;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.registry.SpeciesSoundEvents;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(Species.MOD_ID)
public class Species {

    public static final String MOD_ID = "species";
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final CommonProxy PROXY = FMLEnvironment.dist.isClient() ? new ClientProxy() : new CommonProxy();

    public Species() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        SpeciesEntities.ENTITY_TYPES.register(modBus);
        SpeciesItems.ITEMS.register(modBus);
        SpeciesSoundEvents.SOUND_EVENTS.register(modBus);
        SpeciesNetwork.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SpeciesConfig.SPEC);
    }
}
