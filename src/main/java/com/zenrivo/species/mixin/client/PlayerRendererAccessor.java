/*
 * Exposes PlayerRenderer's setModelProperties so client code can call it on any player renderer by
 * casting that renderer to this interface.
 */
package com.zenrivo.species.mixin.client;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@OnlyIn(Dist.CLIENT)
@Mixin(PlayerRenderer.class)
public interface PlayerRendererAccessor {

    @Invoker("setModelProperties")
    void species$setModelProperties(AbstractClientPlayer player);

}
