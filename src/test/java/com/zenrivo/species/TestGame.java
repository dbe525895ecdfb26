package com.zenrivo.species;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/** Starts the stand-in game with the mod, as the README's example does. */
final class TestGame {

    final MinecraftServer server;
    final ServerPlayer player;

    private TestGame() {
        ModLoader.loadMod("com.zenrivo.species.Species");
        server = Minecraft.startGame();
        player = server.addPlayer("Dev", 0, 64, 0);
        tick(1);
    }

    static TestGame start() {
        return new TestGame();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Minecraft.getInstance().tick();
    }
}
