/*
 * Stores the pose of each skeleton part for one fossil mount and carries it to disk and to
 * clients. setPartTransform updates the map, marks the block entity dirty and, on the server,
 * triggers a block update. The client then receives getUpdatePacket, whose tag comes from
 * saveAdditional through saveWithoutMetadata, and load applies that tag by replacing the whole
 * map. PartTransform is the immutable value stored for each part and defines its own tag format.
 */
package com.zenrivo.species.server.block.entity;

import com.zenrivo.species.registry.SpeciesBlockEntities;
import com.zenrivo.species.server.block.FossilMountBlock;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the pose of each part of the mounted skeleton, keyed by the part's slash path from the model
 * root ("root/bone/body"). Parts with no entry keep their default pose.
 */
public class FossilMountBlockEntity extends BlockEntity {

    /**
     * Setting the same path again overwrites the earlier transform; nothing is merged.
     * getPartTransforms returns this live map, so a caller that edits it directly skips setChanged
     * and the client update.
     */
    private final Map<String, PartTransform> partTransforms = new HashMap<>();

    public FossilMountBlockEntity(BlockPos pos, BlockState state) {
        super(SpeciesBlockEntities.FOSSIL_MOUNT.get(), pos, state);
    }

    /**
     * Derived from the block, not stored. It is null when the block state here is not a
     * FossilMountBlock.
     */
    public EntityType<?> getEntityType() {
        return this.getBlockState().getBlock() instanceof FossilMountBlock block ? block.getEntityTypeSupplier().get() : null;
    }

    public Map<String, PartTransform> getPartTransforms() {
        return this.partTransforms;
    }

    /**
     * On the server the change is saved and sent to the clients; on the client it only updates this
     * copy until the server's version arrives.
     */
    public void setPartTransform(String partName, PartTransform transform) {
        this.partTransforms.put(partName, transform);
        this.setChanged();
        // level is null before the block entity is in a world, so an early call only changes the
        // map. UPDATE_CLIENTS sends the change to clients without a neighbour update. The old and
        // new states are the same because only block entity data changed.
        if (this.level != null && !this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        CompoundTag parts = new CompoundTag();
        // Each part becomes a sub-tag named by its path, so "root/bone/body" is a key inside
        // Parts.
        this.partTransforms.forEach((name, transform) -> parts.put(name, transform.save()));
        tag.put("Parts", parts);
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        // Clearing first makes load a full replacement. A part missing from the incoming tag
        // returns to its default pose instead of keeping its old transform.
        this.partTransforms.clear();
        // getCompound returns an empty tag when Parts is absent, so a save without it loads with
        // no posed parts.
        CompoundTag parts = tag.getCompound("Parts");
        for (String name : parts.getAllKeys()) {
            this.partTransforms.put(name, PartTransform.load(parts.getCompound(name)));
        }
    }

    @Override
    public CompoundTag getUpdateTag() {
        // saveWithoutMetadata runs saveAdditional but leaves out the id and position, so the
        // chunk-load tag carries the same Parts data as the save.
        return this.saveWithoutMetadata();
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // create(this) builds the packet from getUpdateTag, so block updates and chunk loads send
        // the same data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** One part's rotation (radians), position (model pixels) and visibility. */
    public static class PartTransform {
        /**
         * The fields are final, so changing a pose means passing a new PartTransform to
         * setPartTransform.
         */
        public final float xRot;
        public final float yRot;
        public final float zRot;
        public final float xPos;
        public final float yPos;
        public final float zPos;
        public final boolean visible;

        public PartTransform(float xRot, float yRot, float zRot, float xPos, float yPos, float zPos, boolean visible) {
            this.xRot = xRot;
            this.yRot = yRot;
            this.zRot = zRot;
            this.xPos = xPos;
            this.yPos = yPos;
            this.zPos = zPos;
            this.visible = visible;
        }

        /**
         * The keys here must match those read in load. A key missing on load reads as 0 or false,
         * so a tag without Visible hides the part.
         */
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.putFloat("XRot", this.xRot);
            tag.putFloat("YRot", this.yRot);
            tag.putFloat("ZRot", this.zRot);
            tag.putFloat("X", this.xPos);
            tag.putFloat("Y", this.yPos);
            tag.putFloat("Z", this.zPos);
            tag.putBoolean("Visible", this.visible);
            return tag;
        }

        public static PartTransform load(CompoundTag tag) {
            return new PartTransform(tag.getFloat("XRot"), tag.getFloat("YRot"), tag.getFloat("ZRot"),
                tag.getFloat("X"), tag.getFloat("Y"), tag.getFloat("Z"), tag.getBoolean("Visible"));
        }
    }
}
