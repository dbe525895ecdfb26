// Stand-in for Minecraft's Entity: id, UUID, level, position, rotation, motion, tags, synced data (pose; on-fire and swimming flags), save and load.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final EntityDataAccessor<Pose> DATA_POSE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.POSE);
    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    private final Set<String> tags = new HashSet<>();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    public boolean verticalCollision;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean silent;
    private boolean onGround;
    public int tickCount;
    public boolean noPhysics;
    protected boolean wasTouchingWater;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.entityData = new SynchedEntityData(this);
        entityData.define(DATA_POSE, Pose.STANDING);
        entityData.define(DATA_SHARED_FLAGS_ID, (byte) 0);
        defineSynchedData();
    }

    protected abstract void defineSynchedData();

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}

    public SynchedEntityData getEntityData() { return entityData; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public RandomSource getRandom() { return random; }

    public void tick() { baseTick(); }

    public void baseTick() {
        // Only the block at the feet is checked, while the game tests fluid overlap across the
        // whole bounding box against the fluid's height.
        wasTouchingWater = level.getFluidState(blockPosition()).is(Fluids.WATER);
        // Fire only counts down here, while the game's burning entity also takes fire damage once
        // a second and water puts it out.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (!level.isClientSide()) setSharedFlag(0, remainingFireTicks > 0);
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
    }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public double getY(double scale) { return getY() + getBbHeight() * scale; }

    public double getX(double scale) { return getX() + getBbWidth() * scale; }

    public double getZ(double scale) { return getZ() + getBbWidth() * scale; }

    public double getRandomX(double scale) { return getX((2.0 * random.nextDouble() - 1.0) * scale); }

    public double getRandomY() { return getY(random.nextDouble()); }

    public double getRandomZ(double scale) { return getZ((2.0 * random.nextDouble() - 1.0) * scale); }

    public double getEyeY() { return getY() + getEyeHeight(); }

    public Vec3 position() { return position; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot;
        xRotO = xRot;
    }

    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }

    /**
     * The motion is added as is, with no block collision, and neither onGround nor
     * verticalCollision is updated, unlike the game's move.
     */
    public void move(MoverType type, Vec3 motion) { setPos(position.add(motion)); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getYHeadRot() { return 0; }

    public void setYHeadRot(float rot) {}

    public void setYBodyRot(float rot) {}

    public float getViewYRot(float partialTick) { return yRot; }

    public Vec3 getLookAngle() {
        float pitch = xRot * Mth.DEG_TO_RAD;
        float yaw = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public void addDeltaMovement(Vec3 motion) { setDeltaMovement(deltaMovement.add(motion)); }

    public boolean onGround() { return onGround; }

    /** The side that moves this entity: the server, in the stand-in. */
    public boolean isControlledByLocalInstance() { return !level.isClientSide(); }

    public boolean canBeCollidedWith() { return false; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isInWater() { return wasTouchingWater; }

    public boolean isInLava() { return level.getFluidState(blockPosition()).is(Fluids.LAVA); }

    /** A client copy reads the on-fire flag its server entity sets each tick. */
    public boolean isOnFire() { return remainingFireTicks > 0 || level.isClientSide() && getSharedFlag(0); }

    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public boolean isSwimming() { return getSharedFlag(4); }

    public void setSwimming(boolean swimming) { setSharedFlag(4, swimming); }

    protected boolean getSharedFlag(int flag) { return (entityData.get(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0; }

    protected void setSharedFlag(int flag, boolean set) {
        byte flags = entityData.get(DATA_SHARED_FLAGS_ID);
        entityData.set(DATA_SHARED_FLAGS_ID, (byte) (set ? flags | 1 << flag : flags & ~(1 << flag)));
    }

    /**
     * The game reads and sets sneaking through shared flag 1, not the pose, so there
     * setShiftKeyDown leaves the pose alone. In this stub it changes the pose, and isCrouching
     * follows it.
     */
    public boolean isShiftKeyDown() { return getPose() == Pose.CROUCHING; }

    public void setShiftKeyDown(boolean down) { setPose(down ? Pose.CROUCHING : Pose.STANDING); }

    public boolean isCrouching() { return getPose() == Pose.CROUCHING; }

    public Pose getPose() { return entityData.get(DATA_POSE); }

    public void setPose(Pose pose) { entityData.set(DATA_POSE, pose); }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public float getBbWidth() { return getDimensions(getPose()).width; }

    public float getBbHeight() { return getDimensions(getPose()).height; }

    public float getEyeHeight() { return getBbHeight() * 0.85F; }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public boolean addTag(String tag) { return tags.add(tag); }

    public Set<String> getTags() { return tags; }

    public boolean isRemoved() { return removalReason != null; }

    public RemovalReason getRemovalReason() { return removalReason; }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void onClientRemoval() {}

    public boolean isSpectator() { return false; }

    public boolean isVehicle() { return false; }

    public Entity getVehicle() { return vehicle; }

    /** Stand-in: riding is only the vehicle link. */
    public boolean startRiding(Entity vehicle) {
        // The vehicle gains no passenger, so its isVehicle stays false. The game's checks, which
        // can refuse a ride and return false, are absent.
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() { vehicle = null; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!isSilent()) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public boolean isSilent() { return silent; }

    public void setSilent(boolean silent) { this.silent = silent; }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public net.minecraft.sounds.SoundSource getSoundSource() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    /**
     * Always white here, while the game gives the color of the entity's team when it has one.
     */
    public int getTeamColor() { return 0xFFFFFF; }

    public void handleEntityEvent(byte event) {}

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // These keys differ from the game's format, which stores Pos, Motion and Rotation as
        // lists. Motion, fire ticks, tags and the silent, gravity and invulnerable flags are not
        // saved here.
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    /**
     * Always true here, while the game returns false and writes nothing for an entity whose
     * removal reason should not be saved.
     */
    public boolean save(CompoundTag tag) {
        tag.putString("id", EntityType.getKey(type).toString());
        saveWithoutId(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        setYRot(tag.getFloat("YRot"));
        setXRot(tag.getFloat("XRot"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    public enum RemovalReason {
        /**
         * The game has more reasons, such as unloading to a chunk and changing dimension, and each
         * also says whether the entity should be saved.
         */
        KILLED(true), DISCARDED(true), UNLOADED_WITH_PLAYER(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean shouldDestroy() { return destroy; }
    }
}
