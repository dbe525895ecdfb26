package com.zenrivo.species.server.disguise;

import com.google.common.collect.MapMaker;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.packet.CreativeFlightPacket;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Keeps remote clients aware of which players are in creative flight.
 *
 * <p>This class mirrors creative flight to every client via {@link
 * CreativeFlightPacket}:
 * <ul>
 *   <li>{@code onStartTracking}: when {@code tracker} begins tracking a flying
 *   {@code target}, send {@code target}'s flying state to {@code tracker}.</li>
 *   <li>{@code onPlayerTick}: when the flying bit changes, broadcast the
 *   new state to everyone tracking {@code player}.</li>
 * </ul>
 *
 * <p>The flying bit is also surfaced through {@link #isFlying(Player)} which
 * consults the local packet cache for remote players on clients &mdash; this
 * lets callers read the same state on both sides without branching.
 */
@Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CreativeFlightSync {

    /**
     * Weak keys, so entries for players who are gone can be collected. A missing entry means
     * nothing has been sent yet, which makes the first END tick always broadcast.
     */
    private static final Map<ServerPlayer, Boolean> LAST_SENT = new WeakHashMap<>();
    /**
     * Holds only true values: presence means flying and absence means not flying. weakKeys makes
     * key lookup compare by identity.
     */
    private static final Map<Player, Boolean> REMOTE_FLYING = new MapMaker().weakKeys().makeMap();

    private CreativeFlightSync() {}

    /**
     * Whether {@code player} is currently flying. For a remote player on the
     * client this consults the cache populated by {@link CreativeFlightPacket};
     * otherwise it reads the player's abilities directly.
     */
    public static boolean isFlying(Player player) {
        // On this branch abilities are not read at all. A player with no cache entry reads as not
        // flying.
        if (player.m_9236_().f_46443_ && !player.m_7578_()) {
            return REMOTE_FLYING.containsKey(player);
        }
        return player.m_150110_().f_35935_;
    }

    /** Update the client-side cache for {@code player}'s flying bit. */
    public static void setRemoteFlying(Player player, boolean flying) {
        if (flying) REMOTE_FLYING.put(player, Boolean.TRUE);
        else        REMOTE_FLYING.remove(player);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof Player target)) return;
        if (!(event.getEntity() instanceof ServerPlayer tracker)) return;
        // Only flying targets are sent. A new tracker has no entry for the target, and that
        // already reads as not flying.
        if (!target.m_150110_().f_35935_) return;
        SpeciesNetwork.INSTANCE.send(
            PacketDistributor.PLAYER.with(() -> tracker),
            new CreativeFlightPacket(target.m_19879_(), true));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at END only.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        boolean flying = player.m_150110_().f_35935_;
        Boolean last = LAST_SENT.get(player);
        // Sends only when the value differs from the last one sent.
        if (last != null && last == flying) return;
        LAST_SENT.put(player, flying);
        SpeciesNetwork.INSTANCE.send(
            PacketDistributor.TRACKING_ENTITY.with(() -> player),
            new CreativeFlightPacket(player.m_19879_(), flying));
    }
}
