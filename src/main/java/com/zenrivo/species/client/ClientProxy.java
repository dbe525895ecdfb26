package com.zenrivo.species.client;

import com.zenrivo.species.CommonProxy;
import com.zenrivo.species.server.misc.ScreenShakeEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client side of {@link com.zenrivo.species.Species#PROXY}. Keeps the running screen shakes,
 * counts them down each client tick and turns the camera by them while they last.
 */
@Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientProxy extends CommonProxy {

    private static final List<Shake> SHAKES = new ArrayList<>();
    private static final RandomSource RANDOM = RandomSource.create();

    @Override
    public void screenShake(ScreenShakeEvent event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Only the local player's camera shakes, and only within the distance of the source.
        if (player == null || event.duration() <= 0) return;
        if (player.distanceToSqr(event.position()) > (double) event.distance() * event.distance()) return;
        if (event.groundRequired() && !player.onGround()) return;
        SHAKES.add(new Shake(event));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        SHAKES.removeIf(shake -> --shake.remaining <= 0);
    }

    /**
     * Shakes add up. Each one swings the camera by up to its force in degrees, falling linearly
     * to nothing over its duration.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float strength = 0;
        for (Shake shake : SHAKES) {
            strength += shake.event.force() * Math.max(0, shake.remaining - (float) event.getPartialTick()) / shake.event.duration();
        }
        if (strength <= 0) return;
        event.setYaw(event.getYaw() + (RANDOM.nextFloat() * 2 - 1) * strength);
        event.setPitch(event.getPitch() + (RANDOM.nextFloat() * 2 - 1) * strength);
        event.setRoll(event.getRoll() + (RANDOM.nextFloat() * 2 - 1) * strength);
    }

    private static final class Shake {
        private final ScreenShakeEvent event;
        private int remaining;

        private Shake(ScreenShakeEvent event) {
            this.event = event;
            this.remaining = event.duration();
        }
    }
}
