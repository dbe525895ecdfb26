// Stand-in for Minecraft's Abilities: the creative flags of a player.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    public boolean instabuild;
}
