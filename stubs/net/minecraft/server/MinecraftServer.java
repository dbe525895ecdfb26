// Stand-in for Minecraft's MinecraftServer: one overworld, its players, and its tick.
package net.minecraft.server;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    /**
     * A single level, while the game's server keeps one level per dimension.
     */
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    /** Stand-in: a player joins the overworld at the given position. */
    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.setUUID(player.getGameProfile().getId());
        player.moveTo(x, y, z, 0, 0);
        player.setOnGround(true);
        overworld.addFreshEntity(player);
        return player;
    }

    /** Stand-in: a player leaves the game. */
    public void removePlayer(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // Only the overworld is ticked here, where the game ticks every loaded dimension.
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
