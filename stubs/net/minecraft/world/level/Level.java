// Stand-in for Minecraft's Level: its entities by id, game time, and the sounds and particles played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(new ResourceLocation("the_nether"));
    /** Stand-in weather and climate, set by the game or a test. */
    public boolean raining;
    public boolean thundering;
    public Biome biome = new Biome(0.8F);
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new java.util.HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new java.util.HashMap<>();
    private long gameTime;
    /** Stand-in: every sound played here, for a test to read. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    /** Stand-in: every particle spawned here, for a test to read. */
    public final List<SpawnedParticle> particles = new ArrayList<>();

    public record PlayedSound(SoundEvent sound, float volume) {}

    public record SpawnedParticle(ParticleOptions options, double x, double z, int count) {}

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }

    /**
     * Always the overworld here, where Minecraft gives the key of the level's own dimension.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }

    public long getGameTime() { return gameTime; }

    public RandomSource getRandom() { return random; }

    public abstract List<? extends Player> players();

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * The flags are ignored and true is always returned, where Minecraft returns false when the
     * state is unchanged and uses the flags to choose neighbour updates and client sends.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity old = blockEntities.get(pos);
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) blockEntities.remove(pos);
        else if (old == null || !old.getType().isValid(state)) setBlockEntity(entityBlock.newBlockEntity(pos, state));
        return true;
    }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public boolean isThundering() { return thundering; }

    /**
     * Only the raining flag is read here, where Minecraft also needs the position open to the sky
     * and a biome where rain, not snow, falls there.
     */
    public boolean isRainingAt(BlockPos pos) { return raining; }

    /**
     * The same biome for every position, unlike Minecraft.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return Holder.direct(biome); }

    /** Walks the ray in small steps and stops in the first block that collides. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 ray = context.getTo().subtract(from);
        int steps = (int) Math.ceil(ray.length() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(ray.scale(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.containing(point);
            // No face is worked out: nothing reads it.
            if (getBlockState(pos).isSolid()) return new BlockHitResult(point, null, pos, false);
        }
        return BlockHitResult.miss(context.getTo(), BlockPos.containing(context.getTo()));
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** A block's state or data changed; the server sends it to the clients. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /**
     * Always true here, and no join event is posted, where Minecraft can refuse the entity and
     * Forge posts EntityJoinLevelEvent.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }

    /** Stand-in: takes a removed entity out of the level. */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.getId(), entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public Entity getEntity(int id) { return entities.get(id); }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, entity -> true); }

    public Player getNearestPlayer(Entity entity, double distance) {
        Player nearest = null;
        for (Player player : players()) {
            // A negative distance is squared like any other, so -1 limits the search to one block,
            // where Minecraft treats a negative distance as no limit.
            if (!player.isSpectator() && player.distanceToSqr(entity) < distance * distance && (nearest == null || player.distanceToSqr(entity) < nearest.distanceToSqr(entity))) nearest = player;
        }
        return nearest;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, volume));
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // Recorded on either side here, where in Minecraft only the client level acts on
        // addParticle and the server's call does nothing.
        particles.add(new SpawnedParticle(options, x, z, 1));
    }

    /**
     * Does nothing here, where Minecraft's server sends the event to the clients tracking the
     * entity.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {}

    /** Stand-in: one game tick of this level's entities. */
    public void tick() {
        gameTime++;
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved()) tickEntity(entity);
        }
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) tickBlockEntity(blockEntity);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        BlockEntityTicker<T> ticker = state.getBlock() instanceof EntityBlock block ? block.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType()) : null;
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }

    /** Ticks one entity; a player's tick is wrapped in PlayerTickEvent START and END, on either side. */
    private void tickEntity(Entity entity) {
        if (entity instanceof Player player) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        entity.tick();
        if (entity instanceof Player player) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }
}
