// Stand-in for Minecraft's ServerPlayer: a player on the server, in survival unless set creative.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private boolean creative;

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    @Override
    public boolean isCreative() { return creative; }

    /** Stand-in for the game mode: creative or survival. */
    public void setCreative(boolean creative) {
        this.creative = creative;
        getAbilities().instabuild = creative;
    }

    @Override
    public boolean isSpectator() { return false; }
}
