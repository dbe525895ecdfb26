/*
 * Records the local player's current disguise with DisguiseLifecycleTracker.snapshot at the start
 * of handleRespawn, before that method's own body runs.
 */
package com.zenrivo.species.mixin.client;

import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.server.disguise.DisguiseLifecycleTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerDisguiseMixin {

    /**
     * With require = 0, the game still loads if this injection point cannot be found.
     */
    @Inject(method = "handleRespawn", at = @At("HEAD"), require = 0)
    private void species$snapshotDisguiseBeforeRespawn(CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // The snapshot is taken only on the client's main thread, and a call on any other thread
        // returns without recording anything.
        if (mc == null || !mc.isSameThread()) return;
        LocalPlayer player = mc.player;
        if (player == null) return;
        // Any exception or error from the disguise lookup or the snapshot is swallowed so that
        // respawn handling always continues.
        try {
            LivingEntity body = ((LivingEntityAccess) player).getDisguisedEntity();
            if (body == null) return;
            DisguiseLifecycleTracker.snapshot(player, body);
        } catch (Throwable ignored) {
        }
    }
}
