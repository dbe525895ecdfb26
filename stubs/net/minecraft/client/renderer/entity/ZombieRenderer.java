// Stand-in for Minecraft's ZombieRenderer: the zombie drawn with a HumanoidModel.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

/**
 * A bare HumanoidModel with no layers, unlike the game's ZombieModel with armour and held items.
 */
public class ZombieRenderer extends MobRenderer<Zombie, HumanoidModel<Zombie>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) { super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 0.5F); }

    @Override
    public ResourceLocation getTextureLocation(Zombie entity) { return TEXTURE; }
}
