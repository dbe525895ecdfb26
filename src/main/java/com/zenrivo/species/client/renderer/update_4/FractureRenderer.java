/*
 * Renders the Fracture on the client. The model is baked from the layer key that FractureModel
 * itself declares and is given to MobRenderer with a 0.5 shadow radius. Every Fracture is drawn
 * with one fixed texture.
 */
package com.zenrivo.species.client.renderer.update_4;

import com.zenrivo.species.Species;
import com.zenrivo.species.client.model.update_4.FractureModel;
import com.zenrivo.species.server.entity.mob.update_4.Fracture;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FractureRenderer extends MobRenderer<Fracture, FractureModel<Fracture>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(Species.MOD_ID, "textures/entity/fracture.png");

    public FractureRenderer(EntityRendererProvider.Context context) {
        // The layer key comes from FractureModel.LAYER_LOCATION, not from this class, so the
        // renderer and the model share one key.
        super(context, new FractureModel<>(context.bakeLayer(FractureModel.LAYER_LOCATION)), 0.5F);
    }

    /**
     * Returns the same texture for every Fracture.
     */
    @Override
    public ResourceLocation getTextureLocation(Fracture entity) {
        return TEXTURE;
    }
}
