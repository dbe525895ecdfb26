/*
 * Loads the mod's fog overlay background shader each time the client registers shaders and exposes
 * the result through a static getter. The field is cleared before loading and is set only by the
 * callback that registerShader invokes with the finished instance. During and after a failed
 * reload the getter therefore returns null, and callers must check for that.
 */
package com.zenrivo.species.registry;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.zenrivo.species.Species;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's own core shaders, built at each shader registration. A shader that fails to load is
 * left null, and what draws with it is skipped.
 */
@Mod.EventBusSubscriber(modid = Species.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SpeciesInternalShaders {

    /**
     * Set only from the registration callback, so it stays null until a shader load succeeds.
     */
    private static ShaderInstance renderTypeFogOverlayBackground;

    private SpeciesInternalShaders() {}

    public static ShaderInstance getRenderTypeFogOverlayBackground() {
        return renderTypeFogOverlayBackground;
    }

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        // Clearing first means a failed reload cannot leave the previous reload's instance in
        // place.
        renderTypeFogOverlayBackground = null;
        try {
            // The shader is read through the event's resource provider under the given name, with
            // POSITION_COLOR vertices. The constructor throws IOException when the shader's files
            // can't be read, and the catch below handles that.
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation(Species.MOD_ID, "rendertype_fog_overlay_background"),
                DefaultVertexFormat.POSITION_COLOR), shader -> renderTypeFogOverlayBackground = shader);
        } catch (IOException e) {
            Species.LOGGER.warn("Could not load the fog overlay background shader, the after-shader-pack batch is dropped", e);
        }
    }
}
