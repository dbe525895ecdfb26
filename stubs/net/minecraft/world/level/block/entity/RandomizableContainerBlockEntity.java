// Stand-in for Minecraft's RandomizableContainerBlockEntity: a container of item slots (chests, barrels).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    public ItemStack getItem(int slot) { return getItems().get(slot); }

    /**
     * Unlike Minecraft's, no loot table is unpacked first, and an out-of-range slot throws rather
     * than giving an empty stack.
     */
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItems().get(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(count);
    }

    public ItemStack removeItemNoUpdate(int slot) { return getItems().set(slot, ItemStack.EMPTY); }

    @Override
    public void setItem(int slot, ItemStack stack) { getItems().set(slot, stack); }
}
