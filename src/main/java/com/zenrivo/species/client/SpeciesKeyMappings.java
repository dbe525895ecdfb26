/*
 * Defines the special action key, which defaults to R. Registration adds it to the key settings on
 * the mod bus. At the end of each client tick, Presses drains the key's queued clicks and sends
 * one DisguiseSpecialActionPacket per click with the player's shift state.
 */
package com.zenrivo.species.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.packet.DisguiseSpecialActionPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The disguise's special action key. Each press goes to the server with whether shift was held.
 */
public final class SpeciesKeyMappings {

    public static final KeyMapping SPECIAL_ACTION = new KeyMapping("key.species.special_action", InputConstants.KEY_R, "key.categories.species");

    private SpeciesKeyMappings() {}

    @Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {

        private Registration() {}

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(SPECIAL_ACTION);
        }
    }

    @Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class Presses {

        private Presses() {}

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft minecraft = Minecraft.getInstance();
            // The loop empties the click queue, so two presses in one tick send two packets. With
            // no player, clicks are still consumed and dropped, so they do not fire later.
            while (SPECIAL_ACTION.consumeClick()) {
                if (minecraft.player != null) {
                    // Shift is read when the packet is sent, at the end of the tick, not at the
                    // moment of the press.
                    SpeciesNetwork.INSTANCE.sendToServer(new DisguiseSpecialActionPacket(minecraft.player.isShiftKeyDown()));
                }
            }
        }
    }
}
