package com.zenrivo.species.server.entity.mob.update_2;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A walking tree that plants itself in the ground and uproots again.
 */
public class Treeper extends PathfinderMob {

    private static final EntityDataAccessor<Boolean> PLANTED = SynchedEntityData.defineId(Treeper.class, EntityDataSerializers.BOOLEAN);

    private long lastPoseChangeTick;

    public Treeper(EntityType<? extends Treeper> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 60.0D).add(Attributes.MOVEMENT_SPEED, 0.15D);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        this.entityData.define(PLANTED, false);
    }

    public boolean isPlanted() {
        return this.entityData.get(PLANTED);
    }

    public void setPlanted(boolean planted) {
        this.entityData.set(PLANTED, planted);
    }

    /** Digs in: planted, with the digging pose starting now. */
    public void plant() {
        setPlanted(true);
        setPose(Pose.DIGGING);
        resetLastPoseChangeTick(level().getGameTime());
    }

    /** Pulls itself out: not planted, with the emerging pose starting now. */
    public void uproot() {
        setPlanted(false);
        setPose(Pose.EMERGING);
        resetLastPoseChangeTick(level().getGameTime());
    }

    /** The game tick the last pose change started at, from which its animation runs. */
    public void resetLastPoseChangeTick(long tick) {
        this.lastPoseChangeTick = tick;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Planted", isPlanted());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setPlanted(tag.getBoolean("Planted"));
    }
}
