// Stand-in for Minecraft's AbstractContainerMenu: an open menu and its type; the cursor holds nothing.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;

    protected AbstractContainerMenu() { this(null, 0); }

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /**
     * Minecraft declares this and quickMoveStack abstract; here every menu stays valid and moves
     * nothing.
     */
    public boolean stillValid(Player player) { return true; }

    public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }

    public ItemStack getCarried() { return ItemStack.EMPTY; }
}
