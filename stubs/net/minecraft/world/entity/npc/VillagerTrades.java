// Stand-in for Minecraft's VillagerTrades: only the EmeraldsForVillagerTypeItem class, which an empty mixin targets.
package net.minecraft.world.entity.npc;

public class VillagerTrades {
    public static class EmeraldsForVillagerTypeItem {}
}
