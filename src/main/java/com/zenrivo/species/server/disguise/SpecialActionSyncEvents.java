/*
 * Sends disguise special-action state from the server to clients. A player who starts tracking a
 * disguised player gets that wearer's captured state. At the end of each server player tick, a
 * change of disguise body sends a fresh capture to the player and to everyone tracking it. On the
 * client, the same tick event replays any parked state through applyDeferred instead.
 */
package com.zenrivo.species.server.disguise;

import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.packet.DisguiseSpecialActionAckPacket;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpecialActionSyncEvents {

    /**
     * Holds the last body entity id seen for each player, with weak keys. A missing entry and a
     * null body compare equal, so a player with no disguise sends nothing.
     */
    private static final Map<ServerPlayer, Integer> LAST_BODY_ID = new WeakHashMap<>();

    private SpecialActionSyncEvents() {}

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof Player wearer)) return;
        if (!(event.getEntity() instanceof ServerPlayer tracker)) return;
        LivingEntity body = ((LivingEntityAccess) wearer).getDisguisedEntity();
        if (body == null) return;
        CompoundTag state = SpecialActionSync.capture(wearer, body);
        // When the capture reports empty through m_128456_, no packet is sent.
        if (state.m_128456_()) return;
        SpeciesNetwork.INSTANCE.send(
            PacketDistributor.PLAYER.with(() -> tracker),
            new DisguiseSpecialActionAckPacket(wearer.m_19879_(), false, true, state));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Client side: replay any deferred state once the body exists.
        if (player.m_9236_().f_46443_) {
            SpecialActionSync.applyDeferred(player);
            return;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        LivingEntity body = ((LivingEntityAccess) serverPlayer).getDisguisedEntity();
        Integer bodyId = body == null ? null : body.m_19879_();
        // For example, if the body id was 42 last tick and is 42 now, this returns. If it goes
        // from 42 to 57, 57's state is sent. If it goes from 42 to no body, the entry is removed,
        // so any later body counts as a change and is sent.
        if (Objects.equals(LAST_BODY_ID.get(serverPlayer), bodyId)) return;
        if (body == null) {
            LAST_BODY_ID.remove(serverPlayer);
            return;
        }
        // The body changed: send its state to trackers and the player.
        LAST_BODY_ID.put(serverPlayer, bodyId);
        // The id is recorded before the capture, so an empty capture is not retried on the next
        // tick.
        CompoundTag state = SpecialActionSync.capture(serverPlayer, body);
        if (state.m_128456_()) return;
        SpeciesNetwork.INSTANCE.send(
            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> serverPlayer),
            new DisguiseSpecialActionAckPacket(serverPlayer.m_19879_(), false, true, state));
    }
}
