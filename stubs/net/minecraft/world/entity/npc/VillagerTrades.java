// Stand-in for Minecraft's VillagerTrades: only the EmeraldsForVillagerTypeItem trade class, the target of an empty mixin.
package net.minecraft.world.entity.npc;

public class VillagerTrades {
    public static class EmeraldsForVillagerTypeItem {}
}
