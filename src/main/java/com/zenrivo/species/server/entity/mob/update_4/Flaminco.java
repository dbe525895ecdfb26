/*
 * A flying bird whose flying flag sits in synced data, is saved under Flying and restored on load,
 * while the flight tilt and animation states are plain per-entity fields. The pitch and roll pairs
 * hold this tick's and last tick's values so rendering can blend between ticks; nothing in this
 * class updates them. The seven AnimationState objects are final and created per entity, so
 * callers start and stop them in place rather than replacing them.
 */
package com.zenrivo.species.server.entity.mob.update_4;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A tall wading bird that takes off and flaps, and can carry a rider.
 */
public class Flaminco extends PathfinderMob {

    /**
     * Synced so clients see the server's flying state; defineSynchedData gives it its default.
     */
    private static final EntityDataAccessor<Boolean> FLYING = SynchedEntityData.defineId(Flaminco.class, EntityDataSerializers.BOOLEAN);

    /** Flight tilt in degrees, with last tick's values for the model to blend from. */
    public float flightPitch;
    /**
     * A blend between last tick and this one, with prev at 10 and current at 20, gives 15 halfway
     * through a tick.
     */
    public float prevFlightPitch;
    public float flightRoll;
    public float prevFlightRoll;

    /**
     * Each bird owns its own states, so no two entities share an animation's timing.
     */
    public final AnimationState flapAnimationState = new AnimationState();
    public final AnimationState closeWingsAnimationState = new AnimationState();
    public final AnimationState openWingsAnimationState = new AnimationState();
    public final AnimationState landAnimationState = new AnimationState();
    public final AnimationState takeOffAnimationState = new AnimationState();
    public final AnimationState startCarryingAnimationState = new AnimationState();
    public final AnimationState stopCarryingAnimationState = new AnimationState();

    public Flaminco(EntityType<? extends Flaminco> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 20.0D).add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        // A freshly spawned bird is grounded until setFlying(true) is called.
        this.entityData.define(FLYING, false);
    }

    public boolean isFlying() {
        return this.entityData.get(FLYING);
    }

    public void setFlying(boolean flying) {
        this.entityData.set(FLYING, flying);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Flying", isFlying());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // getBoolean gives false when the key is missing, so a tag without Flying loads grounded.
        setFlying(tag.getBoolean("Flying"));
    }
}
