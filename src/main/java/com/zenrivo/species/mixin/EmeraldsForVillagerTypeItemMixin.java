/*
 * Mixin on VillagerTrades.EmeraldsForVillagerTypeItem that declares no members or injections.
 */
package com.zenrivo.species.mixin;

import net.minecraft.world.entity.npc.VillagerTrades;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(VillagerTrades.EmeraldsForVillagerTypeItem.class)
public abstract class EmeraldsForVillagerTypeItemMixin {
}
