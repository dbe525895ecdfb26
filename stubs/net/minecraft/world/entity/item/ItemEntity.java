// Stand-in for Minecraft's ItemEntity: an item stack lying in the level; its stack is synced; thrown, it slides
// to a stop as on the ground.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity implements TraceableEntity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    /**
     * Minecraft also gives the item a small random toss here.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    @Override
    protected void defineSynchedData() { entityData.define(DATA_ITEM, ItemStack.EMPTY); }

    @Override
    public void tick() {
        super.tick();
        // No gravity, pickup delay or despawn age; friction is always ground friction.
        if (getDeltaMovement().lengthSqr() > 1.0E-7) {
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.6 * 0.98));
        }
    }

    public ItemStack getItem() { return entityData.get(DATA_ITEM); }

    public void setItem(ItemStack stack) { entityData.set(DATA_ITEM, stack); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.put("Item", getItem().save(new CompoundTag())); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { setItem(ItemStack.of(tag.getCompound("Item"))); }
}
