// Stand-in for Minecraft's PlayerRenderer: players drawn with PlayerModel, whose properties (here the
// crouch) are set from the player before each draw.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/player/wide/steve.png");

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), slim), 0.5F);
    }

    @Override
    public void render(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        setModelProperties(player);
        super.render(player, entityYaw, partialTick, pose, buffers, light);
    }

    /**
     * Sets only the crouch, where the game's also sets skin-part visibility and arm poses.
     */
    private void setModelProperties(AbstractClientPlayer player) { model.crouching = player.isCrouching(); }

    /**
     * Always the wide default skin, unlike the game, which returns the player's own skin.
     */
    @Override
    public ResourceLocation getTextureLocation(AbstractClientPlayer player) { return SKIN; }
}
