package com.zenrivo.species.server.menu;

import com.zenrivo.species.registry.SpeciesMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * The menu of a fossil mount. It has no slots; it only carries the mount's position to the screen.
 */
public class FossilMountMenu extends AbstractContainerMenu {

    public final BlockPos pos;

    public FossilMountMenu(int windowId, Inventory inventory, BlockPos pos) {
        super(SpeciesMenus.FOSSIL_MOUNT.get(), windowId);
        this.pos = pos;
    }

    @Override
    public boolean stillValid(Player player) {
        return player.distanceToSqr(this.pos.getCenter()) <= 64.0D;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
        return ItemStack.EMPTY;
    }
}
