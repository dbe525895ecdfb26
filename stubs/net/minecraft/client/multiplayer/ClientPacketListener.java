// Stand-in for Minecraft's ClientPacketListener: the client's side of the connection; here only respawning.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class ClientPacketListener {
    /** The server respawned this client's player: a new LocalPlayer takes the old one's place. */
    public void handleRespawn(Object packet) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer old = minecraft.player;
        LocalPlayer respawned = new LocalPlayer(minecraft.level, old.getGameProfile());
        respawned.setId(old.getId());
        respawned.setUUID(old.getUUID());
        old.remove(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        minecraft.level.addFreshEntity(respawned);
        minecraft.player = respawned;
    }
}
