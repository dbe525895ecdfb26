/*
 * Renders the Flaminco on the client. The constructor bakes a FlamincoModel from the LAYER key and
 * passes it to MobRenderer with a 0.6 shadow radius. getTextureLocation returns one fixed texture
 * for every Flaminco. LAYER is public, so the layer definition can be registered elsewhere under
 * the same key.
 */
package com.zenrivo.species.client.renderer.update_4;

import com.zenrivo.species.Species;
import com.zenrivo.species.client.model.update_4.FlamincoModel;
import com.zenrivo.species.server.entity.mob.update_4.Flaminco;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the Flaminco with {@link FlamincoModel}.
 */
public class FlamincoRenderer extends MobRenderer<Flaminco, FlamincoModel> {

    /**
     * The layer key pairs the "flaminco" location with the "main" layer name. bakeLayer in the
     * constructor looks up a definition registered under exactly this pair, so the two must match.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation(Species.MOD_ID, "flaminco"), "main");
    private static final ResourceLocation TEXTURE = new ResourceLocation(Species.MOD_ID, "textures/entity/flaminco.png");

    public FlamincoRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius in blocks.
        super(context, new FlamincoModel(context.bakeLayer(LAYER)), 0.6F);
    }

    /**
     * The entity is not consulted, so every Flaminco gets the same texture.
     */
    @Override
    public ResourceLocation getTextureLocation(Flaminco entity) {
        return TEXTURE;
    }
}
