/*
 * Client-only mod-bus setup. It binds the fossil mount menu type to its screen, registers model
 * layers for the Fracture and the Flaminco, and registers their entity renderers and the fossil
 * mount block-entity renderer. The layer definitions and the renderers are separate events; a
 * renderer that bakes a layer needs that layer registered under the same key.
 */
package com.zenrivo.species.client;

import com.zenrivo.species.Species;
import com.zenrivo.species.client.inventory.fossil_mount.FossilMountScreen;
import com.zenrivo.species.client.model.update_4.FlamincoModel;
import com.zenrivo.species.client.model.update_4.FractureModel;
import com.zenrivo.species.client.renderer.update_2.block.FossilMountBlockEntityRenderer;
import com.zenrivo.species.client.renderer.update_4.FlamincoRenderer;
import com.zenrivo.species.client.renderer.update_4.FractureRenderer;
import com.zenrivo.species.registry.SpeciesBlockEntities;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.registry.SpeciesMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client setup on the mod bus: screens for the mod's menus, renderers for its entities and block
 * entities, and their model layers.
 */
@Mod.EventBusSubscriber(modid = Species.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SpeciesClientSetup {

    private SpeciesClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers MenuScreens.register to the main thread, because setup events can run
        // in parallel.
        event.enqueueWork(() -> MenuScreens.register(SpeciesMenus.FOSSIL_MOUNT.get(), FossilMountScreen::new));
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The Fracture's layer key lives on its model, while the Flaminco's lives on its renderer;
        // each must match the key its renderer bakes.
        event.registerLayerDefinition(FractureModel.LAYER_LOCATION, FractureModel::createBodyLayer);
        event.registerLayerDefinition(FlamincoRenderer.LAYER, FlamincoModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each factory is called later with the renderer context, not at registration time.
        event.registerEntityRenderer(SpeciesEntities.FRACTURE.get(), FractureRenderer::new);
        event.registerEntityRenderer(SpeciesEntities.FLAMINCO.get(), FlamincoRenderer::new);
        event.registerBlockEntityRenderer(SpeciesBlockEntities.FOSSIL_MOUNT.get(), FossilMountBlockEntityRenderer::new);
    }
}
