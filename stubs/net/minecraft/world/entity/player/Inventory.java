// Stand-in for Minecraft's Inventory: a player's main items, armour and offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    /**
     * Reads any main slot; Minecraft returns an empty stack when selected is outside the hotbar, 0
     * to 8.
     */
    public ItemStack getSelected() { return items.get(selected); }

    public ItemStack getArmor(int slot) { return armor.get(slot); }

    private record Slot(NonNullList<ItemStack> list, int index) {}

    /** The compartment a slot number falls in and the index there; null past the last one. */
    private Slot find(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return new Slot(list, slot);
            slot -= list.size();
        }
        return null;
    }

    @Override
    public ItemStack getItem(int slot) {
        Slot found = find(slot);
        return found == null ? ItemStack.EMPTY : found.list().get(found.index());
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        Slot found = find(slot);
        if (found != null) found.list().set(found.index(), stack);
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(count);
    }

    public void removeItem(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) list.replaceAll(existing -> existing == stack ? ItemStack.EMPTY : existing);
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * Moves the whole stack into the first empty main slot; Minecraft first tops up matching
     * stacks and may take only part of it.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copyAndClear());
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the container argument and the carried item, which Minecraft also counts.
     */
    public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int count, Container container) {
        int found = 0;
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack stack : list) {
                if (!predicate.test(stack)) continue;
                int taken = count < 0 ? stack.getCount() : Math.min(count - found, stack.getCount());
                found += taken;
                if (count != 0) stack.shrink(taken);
            }
        }
        return found;
    }

    public void clearContent() { compartments.forEach(list -> list.replaceAll(stack -> ItemStack.EMPTY)); }
}
