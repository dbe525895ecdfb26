// Stand-in for Spawn's seal: an animal a player rides, which surfs (isSurfing, synced to the client).
package com.zenrivo.spawn.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Seal extends Animal {
    private static final EntityDataAccessor<Boolean> SURFING = SynchedEntityData.defineId(Seal.class, EntityDataSerializers.BOOLEAN);

    public Seal(EntityType<? extends Seal> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        entityData.define(SURFING, false);
    }

    public boolean isSurfing() { return entityData.get(SURFING); }

    public void setSurfing(boolean surfing) { entityData.set(SURFING, surfing); }
}
