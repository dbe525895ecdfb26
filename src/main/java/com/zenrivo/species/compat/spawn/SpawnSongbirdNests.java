package com.zenrivo.species.compat.spawn;

import com.zenrivo.species.Species;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Reaches Spawn's songbird nest through registry ids and teallib's variant API through reflection,
 * so neither is a compile-time dependency.
 */
public final class SpawnSongbirdNests {
    /**
     * DOWN is excluded: state() and shape() return null for it.
     */
    private static final List<Direction> FACINGS = List.of(
            Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST);

    private static final ResourceLocation NEST = ResourceLocation.fromNamespaceAndPath("spawn", "songbird_nest");
    private static final ResourceLocation PERCHED_SONGBIRD = ResourceLocation.fromNamespaceAndPath("spawn", "songbird");
    private static final ResourceLocation FLYING_SONGBIRD = ResourceLocation.fromNamespaceAndPath("spawn", "flying_songbird");

    private static final String VARIANT_ATTACHMENT = "teallib:variant";
    private static final String VARIANT_FIELD = "variant";
    private static final String VARIANT_MANAGER = "com.zenrivo.teallib.api.common.data.variant.VariantManager";
    private static final String VARIANT_DEFINITION = "com.zenrivo.teallib.api.common.data.variant.VariantDefinition";
    private static final String VARIANT_ATTACHMENTS = "com.zenrivo.teallib.api.common.data.variant.util.VariantAttachments";
    private static final String PARTICLE_OPTIONS = "getSongbirdParticleOptions";

    /** Used when the nest data carries no activity window. */
    private static final int DEFAULT_ACTIVE_FROM = 0;
    private static final int DEFAULT_ACTIVE_TO = 12_000;

    /**
     * Keys already warned about; each key logs at most one warning per run.
     */
    private static final Set<String> REPORTED = ConcurrentHashMap.newKeySet();

    /** Resolved once; {@code Optional.empty} is the cached "Spawn is not usable here" verdict. */
    private static volatile Optional<Nest> nest;

    /** Probed once; absence leaves nests with only the variant they already carry. */
    private static volatile Optional<Teallib> teallib;

    /**
     * null means not yet looked up; empty means not found or disabled after a failure.
     */
    private static volatile Optional<Method[]> particleOptions;

    private SpawnSongbirdNests() {
    }

    /**
     * Whether {@code spawn:songbird_nest} is registered with a usable facing property. Cached after the
     * first answer.
     */
    public static boolean isAvailable() {
        return nest().isPresent();
    }

    /** Whether {@code stack} is the nest item; false when the nest is unavailable. */
    public static boolean isNest(ItemStack stack) {
        Optional<Nest> nest = nest();
        return nest.isPresent() && stack.is(nest.get().item());
    }

    /** The nest block state for {@code facing}. Only meaningful with {@link #isAvailable()}. */
    public static BlockState state(Direction facing) {
        // Throws when the nest is unavailable, and returns null for DOWN.
        return nest().orElseThrow().states().get(facing);
    }

    /** The shape bounds for {@code facing}; an empty shape falls back to a full cube. */
    public static AABB shape(Direction facing) {
        return nest().orElseThrow().shapes().get(facing);
    }

    /** The sound type of the upward-facing nest. */
    public static SoundType soundType(LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return state(Direction.UP).getSoundType(level, pos, entity);
    }

    /** Whether the stack's block-entity data carries a readable {@code teallib:variant} attachment. */
    public static boolean hasVariant(ItemStack stack) {
        return variant(blockEntityData(stack)) != null;
    }

    /** A fresh nest item with the natural variant for {@code pos}, see {@link #withNaturalVariant}. */
    public static Natural naturalNest(ServerLevel level, BlockPos pos) {
        Optional<Nest> nest = nest();
        // Without the nest there is no item to build, so an empty stack is returned.
        if (nest.isEmpty()) return new Natural(ItemStack.EMPTY, Assignment.UNAVAILABLE);
        return withNaturalVariant(new ItemStack(nest.get().item()), level, pos);
    }

    /**
     * Assigns teallib's natural variant at {@code pos} to {@code stack}, keeping a variant the stack
     * already carries. {@link Assignment} names the outcome.
     */
    public static Natural withNaturalVariant(ItemStack stack, ServerLevel level, BlockPos pos) {
        // Checked before availability, so a stack with a variant is KEPT even when Spawn or
        // teallib is absent.
        if (hasVariant(stack)) return new Natural(stack, Assignment.KEPT);
        Optional<Nest> nest = nest();
        Optional<Teallib> teallib = teallib();
        if (nest.isEmpty() || teallib.isEmpty()) return new Natural(stack, Assignment.UNAVAILABLE);
        try {
            BlockEntityType<?> type = nest.get().type();
            // A null or non-Boolean result counts as not allowed.
            if (!(teallib.get().allowed().invoke(null, type) instanceof Boolean allowed) || !allowed) {
                return new Natural(stack, Assignment.NO_SONGBIRDS_HERE);
            }
            // A null or non-ResourceLocation result means no variant was rolled here.
            if (!(teallib.get().naturalVariant().invoke(null, type, level, pos, level.getRandom())
                    instanceof ResourceLocation id)) {
                return new Natural(stack, Assignment.NO_SONGBIRDS_HERE);
            }
            CompoundTag data = blockEntityData(stack);
            // getCompound hands back a fresh empty tag when the key is absent, so the filled tag
            // must be put back below or the attachment is lost.
            CompoundTag attachments = data.getCompound("neoforge:attachments");
            CompoundTag variant = new CompoundTag();
            variant.putString(VARIANT_FIELD, id.toString());
            attachments.put(VARIANT_ATTACHMENT, variant);
            data.put("neoforge:attachments", attachments);
            // Let teallib apply the variant's data to a rebuilt entity, then save it back onto a copy of the stack.
            BlockEntity blockEntity = create(nest.get(), data, Direction.UP, pos, level.registryAccess());
            if (blockEntity == null) return new Natural(stack, Assignment.UNAVAILABLE);
            Object definition = teallib.get().definition().invoke(null, level.registryAccess(), blockEntity);
            // The level is set after the definition lookup and before applyData runs.
            blockEntity.setLevel(level);
            if (definition != null) teallib.get().applyData().invoke(null, blockEntity, definition);
            // The input stack is never modified; every path other than ASSIGNED returns the
            // original stack.
            ItemStack assigned = stack.copy();
            blockEntity.saveToItem(assigned, level.registryAccess());
            // Read back through variant(), the same path hasVariant uses, so ASSIGNED guarantees
            // later calls see the variant.
            if (hasVariant(assigned)) return new Natural(assigned, Assignment.ASSIGNED);
            report("natural-variant-unreadable",
                    "teallib stored the natural variant where Species cannot read it back, nests keep no variant");
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            report("natural-variant-failed", "natural songbird variant could not be assigned: " + e);
        }
        return new Natural(stack, Assignment.UNAVAILABLE);
    }

    /** Outcome of {@link #naturalNest(ServerLevel, BlockPos)} / {@link #withNaturalVariant}. */
    public enum Assignment {
        /** The stack already carried a variant; kept as-is. */
        KEPT,
        /** The natural variant was rolled and stored on the item. */
        ASSIGNED,
        /** Teallib allows no variant for the nest, or rolled none at this position. */
        NO_SONGBIRDS_HERE,
        /** Spawn or teallib is unavailable, or the variant could not be stored; no variant was attached. */
        UNAVAILABLE
    }

    /** The nest item stack plus how its variant was decided. */
    public record Natural(ItemStack stack, Assignment assignment) {
    }

    /**
     * A nest block entity rebuilt from {@code stack}'s block-entity data and custom name, for rendering.
     * {@code null} when Spawn is absent or the entity cannot be created.
     */
    @Nullable
    public static BlockEntity renderEntity(ItemStack stack, Direction facing, Level level) {
        Optional<Nest> nest = nest();
        if (nest.isEmpty()) return null;
        BlockEntity blockEntity = create(nest.get(), namedData(stack, level.registryAccess()), facing, BlockPos.ZERO, level.registryAccess());
        if (blockEntity != null) blockEntity.setLevel(level);
        return blockEntity;
    }

    /** The drops of the nest block rebuilt from {@code stack}; empty when Spawn is absent. */
    public static List<ItemStack> drops(ItemStack stack, ServerLevel level, BlockPos pos, @Nullable Entity breaker, ItemStack tool) {
        Optional<Nest> nest = nest();
        if (nest.isEmpty()) return List.of();
        BlockEntity blockEntity = create(nest.get(), namedData(stack, level.registryAccess()), Direction.UP, pos, level.registryAccess());
        // blockEntity may be null here; drops are always computed from the upward-facing state.
        return Block.getDrops(nest.get().states().get(Direction.UP), level, pos, blockEntity, breaker, tool);
    }

    /**
     * The perched and flying particles and activity window for the songbird variant the nest carries.
     * A name tag override is read through {@code blockEntity} when one is given. {@code null} when the
     * nest carries no variant or the particles are unavailable.
     */
    @Nullable
    public static Songbird songbird(ItemStack stack, @Nullable BlockEntity blockEntity) {
        Optional<Nest> nest = nest();
        // Without both particle types no songbird can be shown.
        if (nest.isEmpty() || nest.get().perched().isEmpty() || nest.get().flying().isEmpty()) return null;

        CompoundTag data = blockEntityData(stack);
        ResourceLocation variant = variant(data);
        SoundEvent song = song(data);
        // The name tag override is consulted only when a live block entity is given.
        Object[] overridden = blockEntity == null ? null : nameTagOverride(blockEntity, variant, song);
        // The override applies only when both entries have the expected types; otherwise the
        // carried variant and song stand.
        if (overridden != null && overridden[0] instanceof ResourceLocation taggedVariant && overridden[1] instanceof SoundEvent taggedSong) {
            variant = taggedVariant;
            song = taggedSong;
        }
        // Checked after the override, so a name tag can supply a variant to a nest that carries
        // none.
        if (variant == null) return null;
        ParticleOptions perched = particle(nest.get().perched().get(), variant, song);
        ParticleOptions flying = particle(nest.get().flying().get(), variant, song);
        if (perched == null || flying == null) return null;

        // A window value stored under any tag type other than an int falls back to the default.
        int activeFrom = data.contains("ActiveFrom", Tag.TAG_INT) ? data.getInt("ActiveFrom") : DEFAULT_ACTIVE_FROM;
        int activeTo = data.contains("ActiveTo", Tag.TAG_INT) ? data.getInt("ActiveTo") : DEFAULT_ACTIVE_TO;
        return new Songbird(perched, flying, activeFrom, activeTo);
    }

    /** Spawn's songbird particles for one nest and the window in which they are active. */
    public record Songbird(ParticleOptions perched, ParticleOptions flying, int activeFrom, int activeTo) {
    }

    private record Nest(Item item, BlockEntityType<?> type, Map<Direction, BlockState> states, Map<Direction, AABB> shapes,
                        Optional<ParticleType<?>> perched, Optional<ParticleType<?>> flying) {
    }

    private record Teallib(
            Method allowed,
            Method naturalVariant,
            Method definition,
            Method applyData
    ) {
    }

    private static Optional<Nest> nest() {
        Optional<Nest> resolved = nest;
        // Double-checked locking: null means not yet resolved, and the field is read once into a
        // local so a second volatile read is avoided. Only one thread runs resolve(), and a failed
        // resolve is cached as empty so it is never retried.
        if (resolved == null) {
            synchronized (SpawnSongbirdNests.class) {
                if (nest == null) {
                    try {
                        nest = resolve();
                    } catch (RuntimeException | LinkageError e) {
                        Species.LOGGER.warn("[treeper-nest] spawn:songbird_nest could not be inspected, Treeper songbird nests are off: {}", e.toString());
                        nest = Optional.empty();
                    }
                }
                resolved = nest;
            }
        }
        return resolved;
    }

    private static Optional<Nest> resolve() {
        Optional<Block> block = BuiltInRegistries.BLOCK.getOptional(NEST);
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(NEST);
        Optional<BlockEntityType<?>> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.getOptional(NEST);
        if (block.isEmpty() || item.isEmpty() || type.isEmpty()) return Optional.empty();

        // getProperty returns null when there is no "facing" property, and the instanceof rejects
        // that too. All five FACINGS must be valid so the state and shape maps are complete.
        if (!(block.get().getStateDefinition().getProperty("facing") instanceof DirectionProperty facing)
                || !facing.getPossibleValues().containsAll(FACINGS)) {
            Species.LOGGER.warn("[treeper-nest] spawn:songbird_nest has no usable facing property, Treeper songbird nests are off");
            return Optional.empty();
        }

        Map<Direction, BlockState> states = new EnumMap<>(Direction.class);
        Map<Direction, AABB> shapes = new EnumMap<>(Direction.class);
        for (Direction direction : FACINGS) {
            BlockState state = block.get().defaultBlockState().setValue(facing, direction);
            // Shapes are taken against an empty world at the origin, so they depend only on the
            // state.
            VoxelShape shape = state.getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
            states.put(direction, state);
            shapes.put(direction, shape.isEmpty() ? new AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0) : shape.bounds());
        }
        // Ensures type().create() accepts the states built above; drops and rebuilt entities use
        // the UP state.
        if (!type.get().isValid(states.get(Direction.UP))) {
            Species.LOGGER.warn("[treeper-nest] spawn:songbird_nest block entity does not accept its own block, Treeper songbird nests are off");
            return Optional.empty();
        }

        Optional<ParticleType<?>> perched = BuiltInRegistries.PARTICLE_TYPE.getOptional(PERCHED_SONGBIRD);
        Optional<ParticleType<?>> flying = BuiltInRegistries.PARTICLE_TYPE.getOptional(FLYING_SONGBIRD);
        // Missing particles do not disable the nest; songbird() then returns null.
        if (perched.isEmpty() || flying.isEmpty()) {
            Species.LOGGER.warn("[treeper-nest] Spawn songbird particles were not found, Treeper nests stay without birds");
        }
        return Optional.of(new Nest(item.get(), type.get(), states, shapes, perched, flying));
    }

    private static Optional<Teallib> teallib() {
        Optional<Teallib> resolved = teallib;
        // Not synchronized, so two threads may both probe on first use; each writes an equivalent
        // result. A missing class is warned about only once, because report() keeps the key.
        if (resolved != null) return resolved;
        try {
            ClassLoader loader = SpawnSongbirdNests.class.getClassLoader();
            Class<?> manager = Class.forName(VARIANT_MANAGER, false, loader);
            Class<?> definition = Class.forName(VARIANT_DEFINITION, false, loader);
            Class<?> attachments = Class.forName(VARIANT_ATTACHMENTS, false, loader);
            resolved = Optional.of(new Teallib(
                    attachments.getMethod("isBlockEntityValid", BlockEntityType.class),
                    manager.getMethod("getNaturalVariant", BlockEntityType.class, Level.class, BlockPos.class, RandomSource.class),
                    manager.getMethod("getForTarget", RegistryAccess.class, BlockEntity.class),
                    manager.getMethod("applyVariantData", BlockEntity.class, definition)
            ));
        } catch (ReflectiveOperationException | LinkageError e) {
            report("natural-variant-missing", "teallib natural variants are unavailable, nests keep the variant they carry: " + e);
            resolved = Optional.empty();
        }
        teallib = resolved;
        return resolved;
    }

    /**
     * Calls Spawn's {@value #PARTICLE_OPTIONS}, resolved by name, with the carried variant and song.
     * Returned as {@code [variant, song]}; {@code null} when the method is missing, fails or returns nothing.
     */
    @Nullable
    private static Object[] nameTagOverride(BlockEntity blockEntity, @Nullable ResourceLocation variant, SoundEvent song) {
        Optional<Method[]> methods = particleOptions;
        // Resolved once from the class of the first block entity passed in; later calls reuse that
        // lookup whatever their entity's class is.
        if (methods == null) {
            methods = Optional.ofNullable(findParticleOptions(blockEntity.getClass()));
            if (methods.isEmpty()) report("particle-options", "Spawn songbird particle options were not found, name tag variants will not reach the birds");
            particleOptions = methods;
        }
        if (methods.isEmpty()) return null;  // already reported
        try {
            Object options = methods.get()[0].invoke(null, blockEntity, variant, song);
            if (options == null) return null;  // no override: the carried variant and song stand
            return new Object[]{methods.get()[1].invoke(options), methods.get()[2].invoke(options)};
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            report("particle-options", "Spawn songbird particle options failed, name tag variants will not reach the birds: " + e);
            // After any invocation failure the lookup is cached as empty, so name tag overrides
            // stay off for the rest of the run.
            particleOptions = Optional.empty();
            return null;
        }
    }

    /**
     * Walks {@code type}'s hierarchy, most-derived first, for a {@code static} method named
     * {@value #PARTICLE_OPTIONS} taking {@code (block entity, ResourceLocation, SoundEvent)}. Its return
     * type must have a {@code variant} accessor returning {@code ResourceLocation} and a {@code song}
     * accessor returning {@code SoundEvent}. Returned as {@code [method, variant, song]}.
     */
    @Nullable
    private static Method[] findParticleOptions(Class<?> type) {
        for (Class<?> owner = type; owner != null; owner = owner.getSuperclass()) {
            for (Method method : owner.getDeclaredMethods()) {
                // Must be static because it is invoked with a null receiver.
                if (!method.getName().equals(PARTICLE_OPTIONS) || !Modifier.isStatic(method.getModifiers())) continue;
                Class<?>[] parameters = method.getParameterTypes();
                // The first parameter must accept the class the search started from, and the other
                // two must be exactly ResourceLocation and SoundEvent.
                if (parameters.length != 3 || !parameters[0].isAssignableFrom(type)
                        || parameters[1] != ResourceLocation.class || parameters[2] != SoundEvent.class) continue;
                try {
                    Method variant = method.getReturnType().getDeclaredMethod("variant");
                    Method song = method.getReturnType().getDeclaredMethod("song");
                    // A return type without these accessor types ends the search.
                    if (variant.getReturnType() != ResourceLocation.class || song.getReturnType() != SoundEvent.class) return null;
                    // The method and accessors may be non-public, so access is opened once here
                    // and kept in the cache.
                    method.setAccessible(true);
                    variant.setAccessible(true);
                    song.setAccessible(true);
                    return new Method[]{method, variant, song};
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // getDeclaredMethod throws when an accessor is absent.
                    return null;  // in place but unreadable: keep the plain nest
                }
            }
        }
        return null;  // no such method on this Spawn build
    }

    /**
     * Creates the nest entity at {@code pos} and loads {@code data} into it. A load failure is reported
     * and the entity is still returned.
     */
    @Nullable
    private static BlockEntity create(Nest nest, CompoundTag data, Direction facing, BlockPos pos, HolderLookup.Provider registries) {
        // create() may return null, and callers must handle it.
        BlockEntity blockEntity = nest.type().create(pos, nest.states().get(facing));
        if (blockEntity == null) return null;
        try {
            blockEntity.loadCustomOnly(data, registries);
        } catch (RuntimeException e) {
            // The entity is kept with whatever was loaded before the failure.
            report("load", "songbird nest data could not be read: " + e);
        }
        return blockEntity;
    }

    /** The stack's block-entity data with the stack's custom name written as {@code CustomName} JSON. */
    private static CompoundTag namedData(ItemStack stack, HolderLookup.Provider registries) {
        CompoundTag data = blockEntityData(stack);
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        // The item's name replaces any CustomName already in the data.
        if (name != null) data.putString("CustomName", Component.Serializer.toJson(name, registries));
        return data;
    }

    private static CompoundTag blockEntityData(ItemStack stack) {
        CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        // copyTag gives a copy, so callers may edit the result without touching the stack.
        return data == null ? new CompoundTag() : data.copyTag();
    }

    @Nullable
    private static ResourceLocation variant(CompoundTag data) {
        CompoundTag variant = data.getCompound("neoforge:attachments").getCompound(VARIANT_ATTACHMENT);
        // tryParse yields null for a malformed id, which then counts as no variant.
        return variant.contains(VARIANT_FIELD, Tag.TAG_STRING) ? ResourceLocation.tryParse(variant.getString(VARIANT_FIELD)) : null;
    }

    /** The data's {@code Song}; an absent or unregistered id plays {@link SoundEvents#EMPTY}. */
    private static SoundEvent song(CompoundTag data) {
        // A Song that is not a string tag, fails to parse or is unregistered plays
        // SoundEvents.EMPTY.
        ResourceLocation id = data.contains("Song", Tag.TAG_STRING) ? ResourceLocation.tryParse(data.getString("Song")) : null;
        return id == null ? SoundEvents.EMPTY : BuiltInRegistries.SOUND_EVENT.getOptional(id).orElse(SoundEvents.EMPTY);
    }

    /**
     * Parses {@code type}'s options from a {@code {texture, sound}} map through its codec. {@code null}
     * when the song is unregistered or the options are rejected.
     */
    @Nullable
    private static ParticleOptions particle(ParticleType<?> type, ResourceLocation variant, SoundEvent song) {
        ResourceLocation sound = BuiltInRegistries.SOUND_EVENT.getKey(song);
        // An unregistered song has no key, and without one no options can be built.
        if (sound == null) return null;
        CompoundTag options = new CompoundTag();
        options.putString("texture", variant.toString());
        options.putString("sound", sound.toString());
        // The particle codec is a MapCodec, so it is unwrapped to a Codec to parse the tag.
        // resultOrPartial reports the error once per key and may still yield a partial result.
        return type.codec().codec().parse(NbtOps.INSTANCE, options)
                .resultOrPartial(error -> report("particle", "songbird particle options were rejected: " + error))
                .orElse(null);
    }

    private static void report(String key, String message) {
        // add() is true only for the first report of a key.
        if (REPORTED.add(key)) Species.LOGGER.warn("[treeper-nest] {}", message);
    }
}
