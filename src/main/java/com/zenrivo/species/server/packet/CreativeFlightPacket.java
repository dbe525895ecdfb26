/*
 * Carries an entity id and a flying flag from server to client. write and read use the same order
 * (var-int id, then boolean), and handle passes the flag to CreativeFlightSync for the player with
 * that id in the client level.
 */
package com.zenrivo.species.server.packet;

import com.zenrivo.species.server.disguise.CreativeFlightSync;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: whether a player is in creative flight.
 */
public class CreativeFlightPacket {

    private final int entityId;
    private final boolean flying;

    public CreativeFlightPacket(int entityId, boolean flying) {
        this.entityId = entityId;
        this.flying = flying;
    }

    public static void write(CreativeFlightPacket msg, FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeBoolean(msg.flying);
    }

    public static CreativeFlightPacket read(FriendlyByteBuf buf) {
        return new CreativeFlightPacket(buf.readVarInt(), buf.readBoolean());
    }

    public static void handle(CreativeFlightPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lookup runs inside enqueueWork, so the client level is read on the game thread and
        // not the network thread.
        ctx.get().enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            // The level is null before the client joins a world; an id that does not name a player
            // there is dropped silently.
            if (minecraft.level != null && minecraft.level.getEntity(msg.entityId) instanceof Player player) {
                CreativeFlightSync.setRemoteFlying(player, msg.flying);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
