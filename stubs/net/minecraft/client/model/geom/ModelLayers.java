// Stand-in for Minecraft's ModelLayers: the vanilla layers the stand-in bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Only three of the game's many layers exist here.
 */
public class ModelLayers {
    public static final ModelLayerLocation SNIFFER = new ModelLayerLocation(new ResourceLocation("minecraft", "sniffer"), "main");
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");
    public static final ModelLayerLocation ZOMBIE = new ModelLayerLocation(new ResourceLocation("minecraft", "zombie"), "main");
}
