/*
 * Keeps up to six songbird nests on one Treeper, placed in a local grid of canopy cells that turns
 * with the body yaw. Nests come either from a natural roll on the first tick in a server level, or
 * from a player aiming a nest item at the canopy, where trace turns the look ray into a free cell
 * and canHost and crowds filter it. Each nest is paired with one TreeperNestPart through its slot.
 * Every server-side change goes through changed, which writes the list into the entity's synced
 * data so clients rebuild it in readSync. save and load use the same encoding, but keep the raw
 * tag while the compat mod is unavailable.
 */
package com.zenrivo.species.server.entity.mob.update_2;

import com.zenrivo.species.compat.spawn.SpawnSongbirdNests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The songbird nests attached to one Treeper's trunk and canopy.
 */
public final class TreeperSongbirdNests {
    /**
     * Upper bound on nests; the parts array, decode and the slot cursor all wrap or stop at this
     * count.
     */
    public static final int MAX_NESTS = 6;

    /**
     * SAVE_KEY names the list in the entity's save data, and SYNC_KEY names the same encoding
     * inside the synced tag.
     */
    private static final String SAVE_KEY = "SongbirdNests";
    private static final String SYNC_KEY = "Nests";

    /** The trunk side that never takes a nest. */
    private static final Direction FRONT = Direction.NORTH;

    /**
     * Compared against the supporting trunk cell's y: a support at row 2 or higher may carry a
     * nest, rows 0 and 1 may not.
     */
    private static final int LOWEST_TRUNK_NEST_ROW = 2;

    /** One-in-this chance per nest and client tick to sing. */
    private static final int SONG_CHANCE = 1200;

    /**
     * Day time is taken modulo this, so a songbird's active window always falls in 0..23999.
     */
    private static final long DAY_LENGTH = 24000L;

    /** Height of the canopy frame above the Treeper's position while it is not planted. */
    private static final double STANDING_LIFT = 0.95;

    /** How many ticks a tracked box stays usable. */
    private static final long TRACK_TICKS = 2L;

    /** The canopy's solid cells as unit boxes in the Treeper's local frame. */
    private static final List<AABB> SOLID_CELLS = solidCells();

    /** Spots a naturally grown nest may take. */
    private static final List<Spot> NATURAL_SPOTS = naturalSpots();

    /**
     * Owner entity; supplies level, position, body yaw, random source and the synced data slot.
     */
    private final Treeper treeper;

    /**
     * One part per slot index; the array is empty when the compat mod is missing, which makes
     * attach always pass.
     */
    private final TreeperNestPart[] parts;
    /**
     * Live nests in insertion order; trace relies on this order to map a hit index back to a nest.
     */
    private final List<Nest> nests = new ArrayList<>();
    /**
     * Read-only view handed out by list, so callers see changes without being able to add or
     * remove nests.
     */
    private final List<Nest> view = Collections.unmodifiableList(nests);

    /** Saved nests kept verbatim while the compat mod is missing. */
    @Nullable
    private ListTag unresolved;

    /** Set once nests were placed or rolled, so no natural roll happens again. */
    private boolean configured;

    /** A natural roll waiting for the Treeper to be added to a level. */
    private boolean naturalPending;

    /**
     * Where freeSlot starts searching; breakNest moves it just past a freed slot, so that slot is
     * reused last.
     */
    private int slotCursor;

    /**
     * Sizes the parts from compat availability at construction, so the slot for part i is always
     * i.
     */
    public TreeperSongbirdNests(Treeper treeper) {
        this.treeper = treeper;
        // With the compat mod missing no parts exist, and tick then neither attaches nor detaches
        // anything.
        this.parts = new TreeperNestPart[SpawnSongbirdNests.isAvailable() ? MAX_NESTS : 0];
        for (int slot = 0; slot < this.parts.length; slot++) {
            this.parts[slot] = new TreeperNestPart(treeper, slot);
        }
    }

    /** A free cell next to the canopy and the face pointing away from the cell that supports it. */
    public record Spot(int x, int y, int z, Direction facing) {
        /**
         * Steps one cell back against the facing; e.g. spot (1,6,0) facing UP is held by cell
         * (1,5,0).
         */
        public BlockPos support() {
            return new BlockPos(this.x - this.facing.getStepX(), this.y - this.facing.getStepY(), this.z - this.facing.getStepZ());
        }

        /** Whether the supporting cell is part of the trunk. */
        public boolean onTrunk() {
            // Feeds the support cell's coordinates to the canopy shape; the spot's own cell plays
            // no part.
            BlockPos support = this.support();
            return TreeperCanopyShape.isTrunkCell(support.getX(), support.getY(), support.getZ());
        }

        /**
         * Ignores facing, so two spots in one cell clash even when they face different ways.
         */
        private boolean sameCell(Spot other) {
            return this.x == other.x && this.y == other.y && this.z == other.z;
        }

        /**
         * True for the same cell and all 26 neighbours, diagonals included.
         */
        private boolean touches(Spot other) {
            return Math.abs(this.x - other.x) <= 1 && Math.abs(this.y - other.y) <= 1 && Math.abs(this.z - other.z) <= 1;
        }

        /** Where the song comes from within the cell: the middle of a top nest, the cup of a side nest. */
        public Vec3 songOrigin() {
            // A side nest's cup is pulled a quarter block toward its support: facing EAST gives
            // (0.25, 0.625, 0.5).
            return this.facing == Direction.UP
                ? new Vec3(0.5, 0.25, 0.5)
                : new Vec3(0.5 - this.facing.getStepX() * 0.25, 0.625, 0.5 - this.facing.getStepZ() * 0.25);
        }
    }

    /** One live nest: where it hangs, what it is made of, and which part it draws. */
    public static final class Nest {
        /**
         * Cell and facing in the local frame; world position is worked out anew from the Treeper's
         * pose each time it is needed.
         */
        private final Spot spot;
        /**
         * The stack this nest drops, picks and saves; attach stores a single-count copy.
         */
        private final ItemStack item;
        /**
         * Index into the parts array; it is kept across save and sync so each nest is drawn by the
         * same part.
         */
        private final int slot;

        /**
         * Guards resolve so the compat lookups run at most once per nest, even when they return
         * null.
         */
        private boolean resolved;

        /**
         * renderEntity and songbird are null until resolve runs, and may stay null after it.
         */
        @Nullable
        private BlockEntity renderEntity;

        @Nullable
        private SpawnSongbirdNests.Songbird songbird;

        /** The world box last passed to {@link #track}. */
        @Nullable
        private AABB trackedBox;

        /**
         * Song origin that went with trackedBox; sing uses it only while tracked says the box is
         * fresh.
         */
        @Nullable
        private Vec3 trackedSongOrigin;

        /**
         * Game time of the last track call; both tracked fields go stale together.
         */
        private long trackedAt;

        private Nest(Spot spot, ItemStack item, int slot) {
            this.spot = spot;
            this.item = item;
            this.slot = slot;
        }

        public Spot spot() {
            return this.spot;
        }

        /** Built on first use, so a nest that is never looked at builds nothing. */
        @Nullable
        public BlockEntity renderEntity(Level level) {
            // Resolves lazily, so the first caller's level is the one used to build the render
            // entity.
            this.resolve(level);
            return this.renderEntity;
        }

        /** Records the world box and song origin the nest had at the given game time. */
        public void track(AABB box, Vec3 songOrigin, long gameTime) {
            // Expected to be called on the client after drawing, letting tick and sing follow the
            // drawn pose rather than the computed one.
            this.trackedBox = box;
            this.trackedSongOrigin = songOrigin;
            this.trackedAt = gameTime;
        }

        /** Whether the tracked box is recent enough to use instead of a computed one. */
        private boolean tracked(long gameTime) {
            // Usable only for ages 0 to 2; e.g. tracked at tick 100, it is used at 102 and dropped
            // at 103, and a game time earlier than the record is refused.
            long age = gameTime - this.trackedAt;
            return this.trackedBox != null && age >= 0L && age <= TRACK_TICKS;
        }

        @Nullable
        private SpawnSongbirdNests.Songbird songbird(Level level) {
            // Shares the one resolve pass with renderEntity, so a songbird is found from the same
            // render entity.
            this.resolve(level);
            return this.songbird;
        }

        private void resolve(Level level) {
            if (this.resolved) return;
            // Set before the lookups, so a failure or a null result is not retried on every tick.
            this.resolved = true;
            this.renderEntity = SpawnSongbirdNests.renderEntity(this.item, this.spot.facing(), level);
            this.songbird = SpawnSongbirdNests.songbird(this.item, this.renderEntity);
        }
    }

    public TreeperNestPart[] parts() {
        return this.parts;
    }

    public List<Nest> list() {
        return this.view;
    }

    /** Asks for natural nests to be rolled once the Treeper is in a server level. */
    public void requestNaturalNests() {
        // Only sets a flag; tick acts on it once a server level has added the Treeper.
        this.naturalPending = true;
    }

    public void tick() {
        Level level = this.treeper.level();

        // Clears the flag whatever happens next, so a roll skipped here is not attempted again in
        // this session.
        if (this.naturalPending && level instanceof ServerLevel serverLevel && this.treeper.isAddedToLevel()) {
            this.naturalPending = false;
            if (!this.configured && SpawnSongbirdNests.isAvailable()) {
                this.growNaturalNests(serverLevel);
            }
        }

        // Parts with no nest in their slot are detached each tick, so a broken or cleared nest
        // stops being hit at once.
        for (TreeperNestPart part : this.parts) {
            Nest nest = this.inSlot(part.slot());
            if (nest == null) {
                part.detach();
                continue;
            }
            // On the client a fresh tracked box is preferred; on the server the box is always
            // recomputed from position, lift and yaw.
            part.attach(level.isClientSide && nest.tracked(level.getGameTime()) ? nest.trackedBox : this.worldBox(nest.spot));
        }

        // Songs are only particles, so they run on the client alone.
        if (level.isClientSide && !this.nests.isEmpty()) {
            this.sing(level);
        }
    }

    public InteractionResult attach(Player player, InteractionHand hand, Vec3 aim) {
        ItemStack held = player.getItemInHand(hand);
        // Passes when the parts are full, the Treeper is dead, the player may not build, or the
        // item is no nest.
        if (this.nests.size() >= this.parts.length || !this.treeper.isAlive() || !player.mayBuild() || !SpawnSongbirdNests.isNest(held)) {
            return InteractionResult.PASS;
        }

        Vec3 eye = player.getEyePosition();
        Vec3 look = aim.subtract(eye);
        // Skips an aim point sitting on the eye, which could not be normalized into a direction.
        if (look.lengthSqr() < 1.0E-6) return InteractionResult.PASS;

        // Traces from the eye along the aim for the player's reach; a nest hit yields no spot and
        // so passes here.
        Spot spot = this.trace(eye, eye.add(look.normalize().scale(player.blockInteractionRange()))).spot();
        if (spot == null || !this.canHost(spot)) return InteractionResult.PASS;

        // The client reports success without changing anything and waits for the server's synced
        // list.
        if (!(this.treeper.level() instanceof ServerLevel level)) return InteractionResult.SUCCESS;

        Vec3 at = this.worldCenter(spot);
        // Stores a single-count copy, which the compat mod may swap for a variant suited to the
        // nest's world position.
        ItemStack remembered = SpawnSongbirdNests.withNaturalVariant(held.copyWithCount(1), level, BlockPos.containing(at)).stack();
        // Marks the list as configured, so a later natural roll cannot add nests alongside placed
        // ones.
        this.nests.add(new Nest(spot, remembered, this.freeSlot()));
        this.configured = true;
        this.changed();

        held.consume(1, player);
        SoundType sound = SpawnSongbirdNests.soundType(level, BlockPos.containing(at), player);
        // Plays the nest block's place sound at half-raised volume and pitch scaled by 0.8, heard
        // from the nest's world centre.
        level.playSound(null, at.x, at.y, at.z, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1.0F) / 2.0F, sound.getPitch() * 0.8F);
        return InteractionResult.CONSUME;
    }

    /**
     * Casts the view ray for the player's reach; breaks only a nest hit nearer than any canopy
     * cell.
     */
    public boolean breakTargeted(Player player) {
        if (this.nests.isEmpty()) return false;
        Vec3 eye = player.getEyePosition();
        Trace trace = this.trace(eye, eye.add(player.getViewVector(1.0F).scale(player.blockInteractionRange())));
        return trace.nest() != null && this.breakNest(trace.nest(), player, this.treeper.damageSources().playerAttack(player));
    }

    /** Breaks the nest in the given slot when the damage comes directly from a player. */
    public void breakNest(int slot, DamageSource source) {
        // Sources with no direct player, such as projectiles or the environment, leave the nest
        // alone.
        Nest nest = this.inSlot(slot);
        if (nest != null && source.getDirectEntity() instanceof Player player) this.breakNest(nest, player, source);
    }

    @Nullable
    public ItemStack pickResult(int slot) {
        Nest nest = this.inSlot(slot);
        // Hands out a copy so the caller cannot change the stored stack.
        return nest == null ? null : nest.item.copy();
    }

    public void dropAll(ServerLevel level) {
        // When the Treeper is collecting its own drops, nest drops join that collection instead of
        // spawning directly.
        Collection<ItemEntity> captured = this.treeper.captureDrops();
        for (Nest nest : this.nests) {
            Vec3 at = this.worldCenter(nest.spot);
            BlockPos pos = BlockPos.containing(at);
            // Drops are rolled with no player and an empty tool, so tool-dependent drops are not
            // granted here.
            for (ItemStack stack : SpawnSongbirdNests.drops(nest.item, level, pos, null, ItemStack.EMPTY)) {
                ItemEntity item = new ItemEntity(level, at.x, at.y, at.z, stack);
                item.setDefaultPickUpDelay();
                if (captured != null) captured.add(item); else level.addFreshEntity(item);
            }
            // Each nest shows its block break particles at the cell it occupied, with its facing
            // turned into world terms.
            level.levelEvent(null, LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(SpawnSongbirdNests.state(this.worldFacing(nest.spot.facing()))));
        }
        // Syncs only when something was removed, avoiding a data update for an empty list.
        if (!this.nests.isEmpty()) {
            this.nests.clear();
            this.changed();
        }
    }

    public void save(CompoundTag tag, HolderLookup.Provider registries) {
        // Unresolved goes back out raw, or a missing compat mod would erase the canopy
        // on its first save.
        if (this.unresolved != null) {
            // Writes a copy, so later changes to the saved tag cannot reach the kept list.
            tag.put(SAVE_KEY, this.unresolved.copy());
        } else if (this.configured) {
            // An unconfigured Treeper writes nothing, so on reload it requests a natural roll
            // again.
            tag.put(SAVE_KEY, this.encode(registries));
        }
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        this.nests.clear();
        this.unresolved = null;
        // The key's presence marks the Treeper as configured even when the list is empty, so a
        // saved empty list blocks natural nests.
        this.configured = tag.contains(SAVE_KEY, Tag.TAG_LIST);
        this.naturalPending = !this.configured;
        if (this.configured) {
            ListTag saved = tag.getList(SAVE_KEY, Tag.TAG_COMPOUND);
            // Without the compat mod, items cannot be checked, so the list is kept as is for save
            // to write back.
            if (SpawnSongbirdNests.isAvailable()) this.decode(saved, registries);
            else this.unresolved = saved.copy();
        }
        // Pushes the loaded list to clients; changed does nothing on the client side.
        this.changed();
    }

    public void readSync(CompoundTag tag) {
        this.nests.clear();
        // Replaces the client list with what the server sent; decode drops entries it cannot read
        // and may move slots.
        this.decode(tag.getList(SYNC_KEY, Tag.TAG_COMPOUND), this.treeper.registryAccess());
    }

    public Vec3 worldCenter(Spot spot) {
        // Uses the cell centre, so positions for drops, sounds and particles sit half a block
        // inside the cell.
        return this.toWorld(spot.x + 0.5, spot.y + 0.5, spot.z + 0.5);
    }

    private void growNaturalNests(ServerLevel level) {
        // Works on a shuffled copy so the shared static list keeps its order.
        List<Spot> pool = new ArrayList<>(NATURAL_SPOTS);
        Util.shuffle(pool, this.treeper.getRandom());

        // One to three nests, never more than there are parts.
        int target = Math.min(1 + this.treeper.getRandom().nextInt(3), this.parts.length);
        // Starts as UNAVAILABLE, so an empty pool or a pool where every spot is skipped leaves the
        // Treeper unconfigured.
        SpawnSongbirdNests.Assignment outcome = SpawnSongbirdNests.Assignment.UNAVAILABLE;

        for (Spot spot : pool) {
            if (this.nests.size() >= target) break;
            // Skips taken or unsupported spots and any spot touching an existing nest, keeping
            // natural nests at least one cell apart.
            if (!this.canHost(spot) || this.crowds(spot)) continue;
            SpawnSongbirdNests.Natural natural = SpawnSongbirdNests.naturalNest(level, BlockPos.containing(this.worldCenter(spot)));
            outcome = natural.assignment();
            // Stop at the first spot the compat mod does not fill.
            if (outcome != SpawnSongbirdNests.Assignment.ASSIGNED) break;
            // Each accepted spot takes the next free slot; target never exceeds the parts, so a
            // slot is always found.
            this.nests.add(new Nest(spot, natural.stack(), this.freeSlot()));
        }

        // Leaves configured false only when nothing was placed and the last outcome was
        // UNAVAILABLE; any other result, even with no nests, marks it done.
        if (this.nests.isEmpty() && outcome == SpawnSongbirdNests.Assignment.UNAVAILABLE) return;
        this.configured = true;
        this.changed();
    }

    private boolean canHost(Spot spot) {
        // Nests sit on top of or beside the canopy in a free cell, never hanging under it.
        if (spot.facing() == Direction.DOWN || TreeperCanopyShape.isSolid(spot.x(), spot.y(), spot.z())) return false;
        // A cell holds at most one nest, whatever its facing.
        for (Nest nest : this.nests) if (nest.spot.sameCell(spot)) return false;
        BlockPos support = spot.support();
        // Trunk nests avoid the front side and the lowest rows.
        if (TreeperCanopyShape.isTrunkCell(support.getX(), support.getY(), support.getZ())) {
            // Facing NORTH would put the spot on the trunk's front side; e.g. a support at row 1
            // fails the row check.
            return spot.facing() != FRONT && support.getY() >= LOWEST_TRUNK_NEST_ROW;
        }
        // Anything that is neither trunk nor leaf gives no support, so a nest cannot float or rest
        // on other solid cells.
        return TreeperCanopyShape.isLeafCell(support.getX(), support.getY(), support.getZ());
    }

    private boolean crowds(Spot spot) {
        for (Nest nest : this.nests) if (nest.spot.touches(spot)) return true;
        return false;
    }

    @Nullable
    private Nest inSlot(int slot) {
        // Linear scan; with at most six nests this stays cheap.
        for (Nest nest : this.nests) if (nest.slot == slot) return nest;
        return null;
    }

    /** The next free slot from the cursor onward, or -1 when all are taken. */
    private int freeSlot() {
        for (int offset = 0; offset < MAX_NESTS; offset++) {
            // Wraps around the slots: with the cursor at 4 and slots 4 and 5 taken, it returns
            // slot 0 and moves the cursor to 1.
            int slot = (this.slotCursor + offset) % MAX_NESTS;
            if (this.inSlot(slot) == null) {
                this.slotCursor = (slot + 1) % MAX_NESTS;
                return slot;
            }
        }
        return -1;
    }

    private boolean breakNest(Nest nest, Player player, DamageSource source) {
        // Refused when the Treeper is dead, the player may not build, or the Treeper is
        // invulnerable to the source.
        if (!this.treeper.isAlive() || !player.mayBuild() || this.treeper.isInvulnerableTo(source)) return false;
        // The client answers true so the hit counts as handled, leaving the removal to the server.
        if (!(this.treeper.level() instanceof ServerLevel level)) return true;

        BlockPos pos = BlockPos.containing(this.worldCenter(nest.spot));
        // Players in instant-build mode get no drops; others roll drops with their main-hand item
        // as the tool.
        if (!player.getAbilities().instabuild) {
            SpawnSongbirdNests.drops(nest.item, level, pos, player, player.getMainHandItem()).forEach(stack -> Block.popResource(level, pos, stack));
        }
        level.levelEvent(null, LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(SpawnSongbirdNests.state(this.worldFacing(nest.spot.facing()))));
        this.nests.remove(nest);
        // Moves the cursor past the freed slot; breaking slot 2 makes the next search run 3, 4, 5,
        // 0, 1, 2.
        this.slotCursor = (nest.slot + 1) % MAX_NESTS;
        this.changed();
        return true;
    }

    private void sing(Level level) {
        // Time of day in ticks, from 0 to 23999.
        long time = level.getDayTime() % DAY_LENGTH;
        for (Nest nest : this.nests) {
            // Rolls before resolving, so most ticks touch no compat lookup at all; each nest sings
            // about once per 1200 ticks on average.
            if (level.random.nextInt(SONG_CHANCE) != 0) continue;
            SpawnSongbirdNests.Songbird songbird = nest.songbird(level);
            // The active window is exclusive at both ends: a song at exactly activeFrom or
            // activeTo is skipped.
            if (songbird == null || time <= songbird.activeFrom() || time >= songbird.activeTo()) continue;

            Vec3 local = nest.spot.songOrigin();
            // Prefer where the nest was last drawn over the computed position.
            Vec3 origin = nest.tracked(level.getGameTime())
                ? nest.trackedSongOrigin
                : this.toWorld(nest.spot.x + local.x, nest.spot.y + local.y, nest.spot.z + local.z);
            // Picks the perched or flying particle with even odds and emits it with no velocity.
            level.addAlwaysVisibleParticle(level.random.nextBoolean() ? songbird.perched() : songbird.flying(), origin.x, origin.y, origin.z, 0.0, 0.0, 0.0);
        }
    }

    private void changed() {
        // Only the server writes the synced data; clients receive it and call readSync.
        if (this.treeper.level().isClientSide) return;
        CompoundTag tag = new CompoundTag();
        tag.put(SYNC_KEY, this.encode(this.treeper.registryAccess()));
        this.treeper.getEntityData().set(Treeper.SONGBIRD_NESTS, tag);
    }

    private ListTag encode(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Nest nest : this.nests) {
            CompoundTag entry = new CompoundTag();
            // Cell as three ints, facing by serialized name, slot as a byte and the item through
            // the registries.
            entry.putIntArray("Cell", new int[]{nest.spot.x(), nest.spot.y(), nest.spot.z()});
            entry.putString("Facing", nest.spot.facing().getSerializedName());
            entry.putByte("Slot", (byte) nest.slot);
            entry.put("Item", nest.item.save(registries));
            list.add(entry);
        }
        return list;
    }

    private void decode(ListTag list, HolderLookup.Provider registries) {
        // Stops at MAX_NESTS entries, so a larger list is cut short and freeSlot can always find a
        // slot.
        for (int i = 0; i < list.size() && this.nests.size() < MAX_NESTS; i++) {
            CompoundTag entry = list.getCompound(i);
            int[] cell = entry.getIntArray("Cell");
            Direction facing = Direction.byName(entry.getString("Facing"));
            Optional<ItemStack> item = ItemStack.parse(registries, entry.getCompound("Item"));
            // Skips wrong-length cells, unknown or DOWN facings, and items that cannot be parsed
            // or are not nests.
            if (cell.length != 3 || facing == null || facing == Direction.DOWN || item.isEmpty() || !SpawnSongbirdNests.isNest(item.get())) continue;

            // A missing, invalid or taken slot gets the next free one.
            int slot = entry.contains("Slot", Tag.TAG_BYTE) ? entry.getByte("Slot") : -1;
            if (slot < 0 || slot >= MAX_NESTS || this.inSlot(slot) != null) slot = this.freeSlot();
            this.nests.add(new Nest(new Spot(cell[0], cell[1], cell[2], facing), item.get(), slot));
        }
    }

    private Trace trace(Vec3 worldFrom, Vec3 worldTo) {
        // Moves both ends into the local frame so the canopy and nests can be tested as fixed unit
        // boxes.
        Vec3 from = this.toLocal(worldFrom);
        Vec3 to = this.toLocal(worldTo);
        List<AABB> boxes = new ArrayList<>(this.nests.size());
        // Boxes follow the order of nests, so the hit index maps straight back to a nest.
        for (Nest nest : this.nests) boxes.add(localBox(nest.spot));
        Hit hit = trace(from, to, boxes);
        return new Trace(hit.nest() < 0 ? null : this.nests.get(hit.nest()), hit.spot());
    }

    /**
     * Line of sight in the local frame: a nest hit nearer than the canopy wins;
     * otherwise the free cell in front of the hit canopy face is returned as a spot.
     */
    static Hit trace(Vec3 from, Vec3 to, List<AABB> nestBoxes) {
        // Clips against every solid canopy cell at once; distances are kept squared and compared
        // only with each other.
        BlockHitResult solid = AABB.clip(SOLID_CELLS, from, to, BlockPos.ZERO);
        double solidDistance = solid == null ? Double.MAX_VALUE : solid.getLocation().distanceToSqr(from);
        int nest = -1;
        for (int i = 0; i < nestBoxes.size(); i++) {
            Optional<Vec3> hit = nestBoxes.get(i).clip(from, to);
            // Keeps the nearest nest only if it lies in front of the canopy hit; with no canopy
            // hit any nest counts.
            if (hit.isPresent() && hit.get().distanceToSqr(from) < solidDistance) {
                solidDistance = hit.get().distanceToSqr(from);
                nest = i;
            }
        }
        if (nest < 0 && solid != null) {
            Direction face = solid.getDirection();
            // Pulls the hit point just inside the struck cell, then steps one cell out through the
            // struck face; e.g. a hit on the top of cell (0,5,0) gives spot (0,6,0) facing UP.
            BlockPos inside = BlockPos.containing(solid.getLocation().subtract(Vec3.atLowerCornerOf(face.getNormal()).scale(1.0E-4))).relative(face);
            return new Hit(-1, new Spot(inside.getX(), inside.getY(), inside.getZ(), face));
        }
        // A nest hit returns no spot, and a ray that hits nothing returns index -1 with no spot.
        return new Hit(nest, null);
    }

    /**
     * Index into the boxes passed to trace, or -1, plus the spot found when no nest was hit.
     */
    record Hit(int nest, @Nullable Spot spot) {}

    private record Trace(@Nullable Nest nest, @Nullable Spot spot) {}

    private double lift() {
        // A planted Treeper has its canopy frame at its own Y; otherwise the frame is raised by
        // STANDING_LIFT.
        return this.treeper.isPlanted() ? 0.0 : STANDING_LIFT;
    }

    private Vec3 toWorld(double x, double y, double z) {
        return toWorld(this.treeper.getX(), this.treeper.getY() + this.lift(), this.treeper.getZ(), this.treeper.yBodyRot, x, y, z);
    }

    private Vec3 toLocal(Vec3 world) {
        return toLocal(this.treeper.getX(), this.treeper.getY() + this.lift(), this.treeper.getZ(), this.treeper.yBodyRot, world);
    }

    public static Vec3 toWorld(double originX, double originY, double originZ, float bodyRot, double x, double y, double z) {
        // Rotates about Y by 180 minus the body yaw: a yaw of 180 leaves local axes as world axes,
        // and a yaw of 0 flips x and z.
        double yaw = Math.toRadians(180.0F - bodyRot);
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        // Y is only shifted; with a yaw of 90, local (1,0,0) lands one block toward negative world
        // z.
        return new Vec3(originX + x * cos + z * sin, originY + y, originZ - x * sin + z * cos);
    }

    static Vec3 toLocal(double originX, double originY, double originZ, float bodyRot, Vec3 world) {
        double yaw = Math.toRadians(180.0F - bodyRot);
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        double dx = world.x - originX;
        double dz = world.z - originZ;
        // Exact inverse of toWorld with the same angle: it undoes the shift, then applies the
        // reverse rotation.
        return new Vec3(dx * cos - dz * sin, world.y - originY, dx * sin + dz * cos);
    }

    /** Turns a local facing into the nearest world facing; vertical faces do not turn. */
    private Direction worldFacing(Direction facing) {
        // UP stays UP, since turning about Y does not change vertical faces.
        if (facing.getAxis().isVertical()) return facing;
        Vec3 base = this.toWorld(0.0, 0.0, 0.0);
        Vec3 forward = this.toWorld(facing.getStepX(), 0.0, facing.getStepZ());
        // Rotates a unit step and takes the nearest horizontal direction; with a yaw of 0, EAST
        // comes out as WEST.
        return Direction.getNearest(forward.x - base.x, 0.0, forward.z - base.z);
    }

    /** The world-aligned box around the four turned bottom corners of a nest's local box. */
    private AABB worldBox(Spot spot) {
        AABB box = localBox(spot);
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE;
        double maxZ = -Double.MAX_VALUE;
        for (int corner = 0; corner < 4; corner++) {
            // Bits 0 and 1 of the corner index choose the x and z bounds; turning about Y leaves
            // the top corners above the bottom ones, so four corners cover the box.
            Vec3 point = this.toWorld((corner & 1) == 0 ? box.minX : box.maxX, box.minY, (corner & 2) == 0 ? box.minZ : box.maxZ);
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minZ = Math.min(minZ, point.z);
            maxZ = Math.max(maxZ, point.z);
        }
        // Vertical bounds only need the lifted origin, as toWorld adds nothing else to y.
        double ground = this.treeper.getY() + this.lift();
        return new AABB(minX, ground + box.minY, minZ, maxX, ground + box.maxY, maxZ);
    }

    private static AABB localBox(Spot spot) {
        // Takes the compat mod's nest shape for the facing and shifts it into the spot's cell.
        return SpawnSongbirdNests.shape(spot.facing()).move(spot.x(), spot.y(), spot.z());
    }

    private static List<AABB> solidCells() {
        List<AABB> cells = new ArrayList<>();
        // Scans y from 0 to 12 and x and z from -4 to 3; solid cells outside this range are not
        // clipped by trace.
        for (int y = 0; y <= 12; y++) {
            for (int x = -4; x < 4; x++) {
                for (int z = -4; z < 4; z++) {
                    if (TreeperCanopyShape.isSolid(x, y, z)) cells.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
                }
            }
        }
        // Immutable, since it is shared by every Treeper through the static field.
        return List.copyOf(cells);
    }

    /**
     * Reads SOLID_CELLS, which is only ready because it is declared, and so initialized, before
     * NATURAL_SPOTS.
     */
    private static List<Spot> naturalSpots() {
        List<Spot> spots = new ArrayList<>();
        for (AABB cell : SOLID_CELLS) {
            int x = (int) cell.minX;
            int y = (int) cell.minY;
            int z = (int) cell.minZ;
            // A leaf cell with free space above offers a top nest one cell higher.
            if (TreeperCanopyShape.isLeafCell(x, y, z) && !TreeperCanopyShape.isSolid(x, y + 1, z)) {
                spots.add(new Spot(x, y + 1, z, Direction.UP));
            }
            // Trunk cells from the lowest nest row up offer their free sides, except the front.
            if (TreeperCanopyShape.isTrunkCell(x, y, z) && y >= LOWEST_TRUNK_NEST_ROW) {
                for (Direction direction : Direction.Plane.HORIZONTAL) {
                    if (direction != FRONT && !TreeperCanopyShape.isSolid(x + direction.getStepX(), y, z + direction.getStepZ())) {
                        // The spot lies in the free neighbour and faces away from the trunk, so
                        // its support is the trunk cell itself.
                        spots.add(new Spot(x + direction.getStepX(), y, z + direction.getStepZ(), direction));
                    }
                }
            }
        }
        return List.copyOf(spots);
    }
}
