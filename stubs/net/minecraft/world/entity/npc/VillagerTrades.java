// Stand-in for Minecraft's VillagerTrades: the emeralds-for-villager-type-item trade.
package net.minecraft.world.entity.npc;

import java.util.Map;

import net.minecraft.world.item.Item;

public class VillagerTrades {
    public static class EmeraldsForVillagerTypeItem {
        private final Map<String, Item> trades;
        private final int cost;

        public EmeraldsForVillagerTypeItem(int cost, Map<String, Item> trades) {
            this.cost = cost;
            this.trades = trades;
        }

        public Item itemFor(String villagerType) { return trades.get(villagerType); }

        public int getCost() { return cost; }
    }
}
