/*
 * A tamable animal whose dyed flag and shell colour live in two synced data slots, so the server's
 * values reach clients, and are also written to and read from the save tag. Save and load go
 * through the accessors, so a loaded value is pushed like any other change. Breeding returns a
 * fresh entity of the registered type that starts from the default values.
 */
package com.zenrivo.species.server.entity.mob.update_1;

import com.zenrivo.species.registry.SpeciesEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A tick with a shell that others of its kind sit on; its shell can be dyed.
 */
public class Stackatick extends TamableAnimal {

    /**
     * Ids are defined once per class in static fields; defineSynchedData must then give each a
     * default before anything reads it.
     */
    private static final EntityDataAccessor<Boolean> DYED = SynchedEntityData.defineId(Stackatick.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.defineId(Stackatick.class, EntityDataSerializers.INT);

    public Stackatick(EntityType<? extends Stackatick> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0D).add(Attributes.MOVEMENT_SPEED, 0.2D);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        this.entityData.define(DYED, false);
        // The default is white in RGB: 0xFFFFFF puts red, green and blue all at 255.
        this.entityData.define(COLOR, 0xFFFFFF);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The partner's dye and colour are not passed on; the child starts undyed and white.
        return SpeciesEntities.STACKATICK.get().create(level);
    }

    public boolean isDyed() {
        return this.entityData.get(DYED);
    }

    public void setDyed(boolean dyed) {
        this.entityData.set(DYED, dyed);
    }

    /** The shell's dye colour, as RGB. */
    public int getColor() {
        return this.entityData.get(COLOR);
    }

    public void setColor(int color) {
        this.entityData.set(COLOR, color);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Dyed", isDyed());
        tag.putInt("Color", getColor());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // getBoolean gives false when the key is missing, so a tag without Dyed loads undyed.
        setDyed(tag.getBoolean("Dyed"));
        // The colour is overwritten only when the key exists, so an older tag without Color keeps
        // the white default instead of reading 0, which is black.
        if (tag.contains("Color")) setColor(tag.getInt("Color"));
    }
}
