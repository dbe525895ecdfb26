/*
 * Runs a wandering mob through four phases: it approaches a trigger location, observes, examines
 * an item and finally departs and removes itself. A single always-active goal reads the phase from
 * synced entity data each tick, dispatches to a handler, and the handlers switch phases by writing
 * that data back. The phase, the trigger location and the held item live in synced data and are
 * also saved to and restored from NBT. A player can hand over an item that matches a
 * FracturedRecipeManager input, or the mob picks one up itself, and after examining it the mob
 * drops the recipe's output. Animations are started on clients by entity-event bytes the goal
 * broadcasts.
 */
package com.zenrivo.species.server.entity.mob.update_4;

import com.zenrivo.species.client.particles.FractureColorTransitionOptions;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.data.FracturedRecipeManager;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.joml.Vector3f;

/**
 * The movement, look and navigation objects installed here, plus the constant overrides further
 * down, let the mob move without being blocked by terrain or pushed by other entities.
 */
public class Fracture extends PathfinderMob {
    
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState placeAnimationState = new AnimationState();
    public final AnimationState examineAnimationState = new AnimationState();
    /**
     * Counts down on the client; when it reaches 0 the idle animation restarts and the count
     * resets to 80, so the animation restarts every 81 ticks.
     */
    private int idleAnimationTimeout = 0;

    // Entity data accessors
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(Fracture.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the approach target; the all-zero vector is read by hasTriggerLocation as "no target".
     */
    private static final EntityDataAccessor<Vector3f> TRIGGER_LOCATION = SynchedEntityData.m_135353_(Fracture.class, EntityDataSerializers.f_268676_);
    private static final EntityDataAccessor<ItemStack> HELD_ITEM = SynchedEntityData.m_135353_(Fracture.class, EntityDataSerializers.f_135033_);

    // Animation event bytes
    private static final byte EVENT_PLAY_EXAMINE_ANIMATION = 8;
    /**
     * These bytes are sent by the goal on the server and matched in m_7822_, so each value must
     * stay identical on both sides.
     */
    private static final byte EVENT_STOP_EXAMINE_ANIMATION = 9;
    private static final byte EVENT_PLAY_PLACE_ANIMATION = 10;

    public Fracture(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        // The FreeLookControl installed here is what receives the goal's m_24950_ look requests.
        this.f_21365_ = new FreeLookControl(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // This is the only goal added here, and its start check always returns true.
        this.f_21345_.m_25352_(1, new FractureBehaviorGoal(this));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage reaches the superclass only when the source carries the DamageTypeTags f_268738_
        // tag or comes from a player for whom m_7500_ holds; any other source returns false
        // without calling super.
        return (source.m_269533_(DamageTypeTags.f_268738_) || (source.m_7639_() instanceof Player player && player.m_7500_())) && super.m_6469_(source, amount);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22268_(Attributes.f_22280_, 0.5)
                .m_22268_(Attributes.f_22279_, 0.5);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // A handover is accepted only in OBSERVATION with an empty held item and only for an item
        // that matches the first recipe whose input accepts it; anything else falls through to the
        // superclass.
        ItemStack playerStack = player.m_21120_(hand);

        // All players can interact with Fracture
        if (this.getPhase() == FracturePhase.OBSERVATION && this.getHeldItem().m_41619_()) {
            // Check if this item is included in fractured section of recipe data
            FracturedRecipeManager.FracturedRecipeData recipe = FracturedRecipeManager.DATA.stream()
                    .filter(r -> r.input().test(playerStack))
                    .findFirst()
                    .orElse(null);

            if (recipe != null) {
                // Give item to Fracture as single quantity, not stack
                ItemStack toGive = playerStack.m_41777_();
                // A single item is taken, for example a player holding 16 keeps 15 and the mob
                // holds 1.
                toGive.m_41764_(1);
                this.setHeldItem(toGive);
                
                playerStack.m_41774_(1);
                // Because the held item is now non-empty, the examination handler skips its pickup
                // search and starts the animation on its first tick.
                this.setPhase(FracturePhase.EXAMINATION);
                
                // The result depends on the same side flag m_5776_ that gates the client animation
                // update in m_8119_.
                return InteractionResult.m_19078_(this.m_9236_().m_5776_());
            }
        }
        
        return super.m_6071_(player, hand);
    }

    /*
     * Uses entity events to start and stop animations
     */
    @Override
    public void m_7822_(byte id) {
        // Each animation byte is handled and returns early, so only unknown bytes reach the
        // superclass handler; animations start at the current f_19797_ tick count.
        if (id == EVENT_PLAY_EXAMINE_ANIMATION) {
            this.examineAnimationState.m_216977_(this.f_19797_);
            return;
        }
        if (id == EVENT_STOP_EXAMINE_ANIMATION) {
            this.examineAnimationState.m_216973_();
            return;
        }
        if (id == EVENT_PLAY_PLACE_ANIMATION) {
            this.placeAnimationState.m_216977_(this.f_19797_);
            return;
        }
        super.m_7822_(id);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every new mob starts in APPROACH; the phase is stored as an ordinal, not as the enum
        // itself.
        this.f_19804_.m_135372_(PHASE, FracturePhase.APPROACH.ordinal());
        this.f_19804_.m_135372_(TRIGGER_LOCATION, this.m_20182_().m_252839_());
        this.f_19804_.m_135372_(HELD_ITEM, ItemStack.f_41583_);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The trigger vector is written as three separate floats, and m_7378_ reads them back
        // under the same keys.
        compound.m_128350_("TriggerPosX", this.getTriggerLocation().x);
        compound.m_128350_("TriggerPosY", this.getTriggerLocation().y);
        compound.m_128350_("TriggerPosZ", this.getTriggerLocation().z);
        compound.m_128405_("Phase", this.getPhase().ordinal());
        compound.m_128365_("HeldItem", this.getHeldItem().m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Unlike Phase and HeldItem, the trigger position is read without a key check.
        this.setTriggerLocation(new Vector3f(compound.m_128457_("TriggerPosX"), compound.m_128457_("TriggerPosY"), compound.m_128457_("TriggerPosZ")));
        if (compound.m_128441_("Phase")) {
            int phaseOrdinal = compound.m_128451_("Phase");
            // The range check keeps a bad saved ordinal out of synced data, because getPhase
            // indexes values() without any bounds check.
            if (phaseOrdinal >= 0 && phaseOrdinal < FracturePhase.values().length) {
                this.setPhase(FracturePhase.values()[phaseOrdinal]);
            }
        }
        if (compound.m_128441_("HeldItem")) {
            this.setHeldItem(ItemStack.m_41712_(compound.m_128469_("HeldItem")));
        }
    }

    public ItemStack getHeldItem() {
        return this.f_19804_.m_135370_(HELD_ITEM);
    }

    public void setHeldItem(ItemStack itemStack) {
        this.f_19804_.m_135381_(HELD_ITEM, itemStack);
    }

    public FracturePhase getPhase() {
        // Indexes values() directly, which relies on every writer of PHASE storing a valid
        // ordinal: defineSynchedData, setPhase and the range-checked load.
        return FracturePhase.values()[this.f_19804_.m_135370_(PHASE)];
    }

    public void setPhase(FracturePhase phase) {
        this.f_19804_.m_135381_(PHASE, phase.ordinal());
    }

    public Vector3f getTriggerLocation() {
        return this.f_19804_.m_135370_(TRIGGER_LOCATION);
    }

    public void setTriggerLocation(Vector3f location) {
        this.f_19804_.m_135381_(TRIGGER_LOCATION, location);
    }

    /**
     * A trigger placed at exactly (0, 0, 0) counts as absent, and then handleApproach neither
     * moves the mob nor ends the phase.
     */
    public boolean hasTriggerLocation() { return this.getTriggerLocation().x != 0 || this.getTriggerLocation().y != 0 || this.getTriggerLocation().z != 0; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The two particle types use separate random draws, so on a given tick each has a 1-in-10
        // chance, and both, one or neither may spawn.
        if (this.f_19796_.m_188503_(10) == 5) {
            this.m_9236_().m_7106_(FractureColorTransitionOptions.FRACTURE_1, this.m_20208_(0.8), this.m_20187_(), this.m_20262_(0.8), 0, 0, 0);
        }
        if (this.f_19796_.m_188503_(10) == 0) {
            this.m_9236_().m_7106_(FractureColorTransitionOptions.FRACTURE_2, this.m_20208_(0.8), this.m_20187_(), this.m_20262_(0.8), 0, 0, 0);
        }
        // Idle animation timing is advanced only on the side where m_5776_ holds.
        if (this.m_9236_().m_5776_()) this.setupAnimationStates();
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout == 0) {
            this.idleAnimationTimeout = 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_6109_()) {
            this.m_20256_(this.m_20184_().m_82490_(1.0));
        }

        super.m_7023_(travelVector);
    }

    /**
     * The overrides from here to m_5720_ return constants or have empty bodies, switching off the
     * matching superclass hooks; returning false here means Forge fluids never push the mob.
     */
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    protected boolean m_6129_() {
        return false;
    }

    public boolean m_6147_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity entity) {
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public boolean m_20068_() {
        return true;
    }

    public boolean isOnGround() {
        return false;
    }

    @Override
    public SoundSource m_5720_() {
        // Sounds from this mob are played in the PLAYERS sound category.
        return SoundSource.PLAYERS;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SpeciesSoundEvents.FRACTURE_IDLE.get();
    }

    /**
     * Custom navigation that allows phasing through walls
     */
    public class WallPhasingNavigation extends FlyingPathNavigation {
        /**
         * Both path checks below return true for every input, so this navigation never rejects a
         * step or a block position.
         */
        public WallPhasingNavigation(PathfinderMob mob, Level world) {
            super(mob, world);
        }


        @Override
        protected boolean m_183431_(Vec3 from, Vec3 to) {
            return true;
        }

        @Override
        protected void m_7636_() {
            super.m_7636_();
        }

        @Override
        public boolean m_6342_(BlockPos blockPos) {
            return true;
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Installs WallPhasingNavigation in place of the default navigation.
        return new WallPhasingNavigation(this, level);
    }

    /**
     * Custom control that allows "free" looking
     */
    public static class FreeLookControl extends LookControl {

        /**
         * Stays null until the first m_24950_ call, and m_8128_ does nothing until then; once set,
         * the target is never cleared, so the mob keeps turning toward the last requested point.
         */
        private Vec3 target = null;
        private final Fracture mob;

        public FreeLookControl(Fracture mob) {
            super(mob);
            this.mob = mob;
        }

        @Override
        public void m_24950_(double x, double y, double z, float deltaYaw, float deltaPitch) {
            // The two speeds are kept in f_24938_ and f_24939_ and are passed to m_24956_ on every
            // tick as the limit for yaw and pitch.
            this.target = new Vec3(x, y, z);
            this.f_24938_ = deltaYaw;
            this.f_24939_ = deltaPitch;
        }

        @Override
        public void m_8128_() {
            if (this.target != null) {
                double dx = this.target.f_82479_ - mob.m_20185_();
                double dy = this.target.f_82480_ - mob.m_20188_();
                double dz = this.target.f_82481_ - mob.m_20189_();
                double flatDist = Math.sqrt(dx * dx + dz * dz);

                // A target one block along +z gives atan2(1, 0) = 90°, so yaw is 0; a target along
                // +x gives 0° and yaw -90.
                float yaw = (float)(Mth.m_14136_(dz, dx) * (180.0F / (float)Math.PI)) - 90.0F;
                // Pitch is negated, so a target one block up and one block away horizontally gives
                // atan2(1, 1) = 45° and pitch -45.
                float pitch = (float)-(Mth.m_14136_(dy, flatDist) * (180.0F / (float)Math.PI));

                this.mob.m_146926_(this.m_24956_(this.mob.m_146909_(), pitch, this.f_24939_));
                this.mob.m_146922_(this.m_24956_(this.mob.m_146908_(), yaw, this.f_24938_));

                // Set head yaw too
                this.mob.f_20885_ = this.mob.m_146908_();
                // Both fields are copied after the yaw update, so they match the mob's new yaw on
                // the same tick.
                this.mob.f_20883_ = this.mob.m_146908_();
            }
        }
    }

    /**
     * Four-phase goal for Fracture behavior
     */
    public static class FractureBehaviorGoal extends Goal {
        private final Fracture mob;
        /**
         * Counts ticks within the current phase; it is incremented before dispatch, so the first
         * tick of a phase sees 1, which the ==1 sound checks rely on.
         */
        private int phaseTicks = 0;
        /**
         * Chosen once per goal instance and never reset, so a mob that departs again keeps the
         * same heading.
         */
        private Vec3 departureDirection = null;
        /**
         * False while searching for an item and true once the examine animation has started;
         * departure paths reset it so a later examination starts with a fresh search.
         */
        private boolean startedExamination = false;
        private Vec3 currentLookTarget = null;
        private int lookTargetDuration = 0;
        /**
         * Shared by the no-item wait (limit 200) and the two move-to-item waits (limit 150); it is
         * zeroed on pickup, on give-up and on every departure tick.
         */
        private int failedToFindItemTicks = 0;  // Track how long we've been unable to pick up items

        public FractureBehaviorGoal(Fracture mob) {
            this.mob = mob;
            // Claiming MOVE and LOOK keeps other goals from using the move and look controls while
            // this goal runs.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return true; // Always active for Fracture behavior
        }

        @Override
        public void m_8037_() {
            FracturePhase phase = mob.getPhase();
            phaseTicks++;

            switch (phase) {
                case APPROACH -> handleApproach();
                case OBSERVATION -> handleObservation();
                case EXAMINATION -> handleExamination();
                case DEPARTURE -> handleDeparture();
            }
        }

        private void handleApproach() {
            // Move toward trigger location
            if (mob.hasTriggerLocation()) {
                // The mob is steered toward the trigger point at speed 1.0 and looks at it;
                // without a trigger point it stays in APPROACH and does nothing.
                Vec3 target = new Vec3(mob.getTriggerLocation().x, mob.getTriggerLocation().y, mob.getTriggerLocation().z);
                mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, 1.0);
                mob.m_21563_().m_24946_(target.f_82479_, target.f_82480_, target.f_82481_);

                // Check if close enough
                if (mob.m_20182_().m_82554_(target) < 2.0) {
                    // phaseTicks is reset so the observation handler sees 1 on its first tick and
                    // plays its start sound.
                    mob.setPhase(FracturePhase.OBSERVATION);
                    this.phaseTicks = 0;
                }
            }
        }

        private void handleObservation() {
            // Get the sound on start of phase
            if (this.phaseTicks == 1) mob.m_5496_(SpeciesSoundEvents.FRACTURE_OBSERVING.get(), 1, 1);

            // If fracture is inside a solid block, drift down when above the nearest player, otherwise up
            if (mob.m_9236_().m_8055_(mob.m_20183_()).m_280296_()){
                // The drift is 0.005 per tick and applies only while the block at the mob's
                // position satisfies m_280296_; with no player within 8 blocks it always drifts
                // up.
                Player player = mob.m_9236_().m_45930_(mob, 8.0);
                if (player != null && mob.m_20186_() > player.m_20186_()) mob.m_246865_(new Vec3(0.0, -0.005, 0.0));
                else mob.m_246865_(new Vec3(0.0, 0.005, 0.0));
            }

            // Look in random directions every 2-3 seconds for first 5 seconds
            if (this.phaseTicks < 100) {
                // A new look point is drawn when the previous one expires; random offsets are
                // scaled by 5 horizontally and 2 vertically around the mob, and each point is held
                // for 40 ticks plus a random extra.
                if (this.lookTargetDuration <= 0 || this.currentLookTarget == null) {
                    // Pick a new random direction to look at
                    double x = mob.m_20185_() + (mob.m_217043_().m_188583_() * 5.0);
                    double y = mob.m_20186_() + (mob.m_217043_().m_188583_() * 2.0);
                    double z = mob.m_20189_() + (mob.m_217043_().m_188583_() * 5.0);
                    this.currentLookTarget = new Vec3(x, y, z);
                    this.lookTargetDuration = 40 + mob.m_217043_().m_188503_(20); // 2-3 seconds
                }
                mob.m_21563_().m_24950_(this.currentLookTarget.f_82479_, this.currentLookTarget.f_82480_, this.currentLookTarget.f_82481_, 1,1);
                this.lookTargetDuration--;
            }
            else {
                // After 5 seconds, lock eyes on items and stay on them
                List<ItemEntity> entities = mob.m_9236_().m_45976_(ItemEntity.class, mob.m_20191_().m_82400_(16));
                // The list is non-empty here, so min always finds an element and closest is never
                // null; the look point is raised 0.25 above the item.
                if (!entities.isEmpty()) {
                    ItemEntity closest = entities.stream()
                            .min((a, b) -> Double.compare(mob.m_20280_(a), mob.m_20280_(b)))
                            .orElse(null);
                    mob.m_21563_().m_24950_(closest.m_20185_(), closest.m_20186_() + 0.25, closest.m_20189_(), 1,1);

                    // Fires only if items are in range on exactly tick 140.
                    if (this.phaseTicks == 140) mob.m_5496_(SpeciesSoundEvents.FRACTURE_EXAMINING.get(), 1, 1);

                }
            }

            // After 10 seconds, decide whether to examine or leave
            if (this.phaseTicks > 200) {
                // The check first runs on tick 201: a held item, for example one handed over by a
                // player, or any item entity within the box inflated by 16, leads to EXAMINATION;
                // otherwise the mob departs.
                boolean shouldExamine = !mob.getHeldItem().m_41619_();
                
                // Also check if there are items nearby to examine
                if (!shouldExamine) {
                    List<ItemEntity> items = mob.m_9236_().m_45976_(ItemEntity.class, mob.m_20191_().m_82400_(16));
                    shouldExamine = !items.isEmpty();
                }
                
                if (shouldExamine) {
                    mob.setPhase(FracturePhase.EXAMINATION);
                }
                else {
                    mob.setPhase(FracturePhase.DEPARTURE);
                }
                this.phaseTicks = 0;
                // The look state is cleared so a later observation phase picks a fresh random
                // point at once.
                this.currentLookTarget = null;
                this.lookTargetDuration = 0;
            }
        }

        private void handleExamination() {
            // The item list is rebuilt every tick, so items that despawn or are picked up by
            // others leave the candidate set at once.
            List<ItemEntity> items = mob.m_9236_().m_45976_(ItemEntity.class, mob.m_20191_().m_82400_(16));
            
            // First tick: pick up an item
            if (!this.startedExamination) {
                // Check if we have a held item (should have been placed on us by player)
                if (mob.getHeldItem().m_41619_()) {

                    // No items nearby, keep waiting
                    if (items.isEmpty()) {
                        // Waiting with no items in range gives up after 201 ticks;
                        // startedExamination stays false, so the search resumes if the phase is
                        // entered again.
                        this.failedToFindItemTicks++;
                        // If we've been looking for items for too long, give up and leave
                        if (this.failedToFindItemTicks > 200) {
                            mob.setPhase(FracturePhase.DEPARTURE);
                            this.phaseTicks = 0;
                            this.failedToFindItemTicks = 0;
                        }
                        return;
                    }
                    
                    // Find closest convertible item, or fallback to any item
                    ItemEntity targetItem = items.stream()
                            .filter(e -> canBeConverted(e.m_32055_()))
                            .min((a, b) -> Double.compare(mob.m_20280_(a), mob.m_20280_(b)))
                            .orElse(null);

                    // Only items accepted by a recipe input are preferred; if none qualify, the
                    // fallback branch uses the first entry of the list regardless of distance.
                    if (targetItem != null) {
                        // Check if close enough to pick up
                        if (mob.m_20270_(targetItem) > 1.0F) {
                            mob.m_21566_().m_6849_(targetItem.m_20185_(), targetItem.m_20186_(), targetItem.m_20189_(), 1.0);
                            mob.m_21563_().m_24950_(targetItem.m_20185_(), targetItem.m_20186_() + 0.25, targetItem.m_20189_(), 1, 1);
                            // The mob gets 150 ticks of chasing before it departs; the counter is
                            // not reset when the target item changes.
                            this.failedToFindItemTicks++;
                            // Give up if we've been trying for too long
                            if (this.failedToFindItemTicks > 150) {
                                mob.setPhase(FracturePhase.DEPARTURE);
                                this.phaseTicks = 0;
                                this.failedToFindItemTicks = 0;
                            }
                            return;
                        }
                        
                        // Close enough, pick up one item of the stack; the rest stays on the ground
                        mob.setHeldItem(targetItem.m_32055_().m_41620_(1));
                        // For example, a ground stack of 3 leaves 2 on the ground; an entity whose
                        // stack becomes empty is removed with m_146870_.
                        if (targetItem.m_32055_().m_41619_()) targetItem.m_146870_();
                        this.failedToFindItemTicks = 0;
                    }
                    else {
                        if (mob.m_20270_(items.get(0)) > 1.0F) {
                            mob.m_21566_().m_6849_(items.get(0).m_20185_(), items.get(0).m_20186_(), items.get(0).m_20189_(), 1.0);
                            mob.m_21563_().m_24950_(items.get(0).m_20185_(), items.get(0).m_20186_() + 0.25, items.get(0).m_20189_(), 1, 1);
                            this.failedToFindItemTicks++;
                            // Give up if we've been trying for too long
                            if (this.failedToFindItemTicks > 150) {
                                mob.setPhase(FracturePhase.DEPARTURE);
                                this.phaseTicks = 0;
                                this.failedToFindItemTicks = 0;
                            }
                            return;
                        }

                        // In the fallback the mob holds a copy of the whole stack, and the
                        // ItemEntity is left in place.
                        mob.setHeldItem(items.get(0).m_32055_().m_41777_());
                        this.failedToFindItemTicks = 0;
                    }
                }
                // Only at the very end of this tick, we trigger the animation and start tracking phase ticks
                this.startedExamination = true;
                // This point is reached only with a non-empty held item, either one given by a
                // player or one just taken; phaseTicks restarts from 0 so the 100, 120, 200 and
                // 250 thresholds count from the start of the animation.
                mob.m_9236_().m_7605_(mob, EVENT_PLAY_EXAMINE_ANIMATION);
                this.phaseTicks = 0;
            }
            else {
                // If fracture is inside a solid block, drift down when above the nearest player, otherwise up
                if (mob.m_9236_().m_8055_(mob.m_20183_()).m_280296_()){
                    Player player = mob.m_9236_().m_45930_(mob, 8.0);
                    if (player != null && mob.m_20186_() > player.m_20186_()) mob.m_246865_(new Vec3(0.0, -0.005, 0.0));
                    else mob.m_246865_(new Vec3(0.0, 0.005, 0.0));
                }

                // During examination (first 5 seconds), stare at the item in hand
                if (this.phaseTicks < 100) {
                    Vec3 eyePos = new Vec3(mob.m_20185_(), mob.m_20188_(), mob.m_20189_());
                    // The look vector's vertical part is zeroed and the rest is scaled by 2, so
                    // the mob looks level at a point two blocks ahead at eye height.
                    Vec3 forward = eyePos.m_82549_(mob.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82490_(2.0));
                    mob.m_21563_().m_24950_(forward.f_82479_, forward.f_82480_, forward.f_82481_, 1, 1);
                }

                // After 5 seconds, start interacting with nearby people
                if (this.phaseTicks > 100) {
                    Player player = mob.m_9236_().m_45930_(mob, 12.0);
                    if (player != null) {
                        mob.m_21563_().m_24960_(player, 1, 1);
                        // The interaction sound plays only if a player is within 12 blocks on
                        // exactly tick 120.
                        if (this.phaseTicks == 120) mob.m_5496_(SpeciesSoundEvents.FRACTURE_PLAYER_INTERACTION.get(), 1, 1);
                    }
                }

                // After 10 seconds, check recipe and either convert or leave
                if (this.phaseTicks > 200) {
                    ItemStack held = mob.getHeldItem();
                    FracturedRecipeManager.FracturedRecipeData recipe = FracturedRecipeManager.DATA.stream()
                            .filter(r -> r.input().test(held))
                            .findFirst()
                            .orElse(null);

                    // The phase is left unchanged on a successful conversion, so on later ticks
                    // the now-empty held item is checked again, and the 250-tick timeout below
                    // still forces departure.
                    if (recipe != null) {
                        // Play a secondary "place" animation and drop the converted item
                        ItemStack result = new ItemStack(recipe.output());
                        // The output spawns 0.2 below eye height and is launched at 0.35 along the
                        // normalized look vector.
                        ItemEntity dropped = new ItemEntity(mob.m_9236_(), mob.m_20185_(), mob.m_20188_() - 0.2, mob.m_20189_(), result);
                        Vec3 look = mob.m_20154_().m_82541_().m_82490_(0.35);
                        dropped.m_20256_(look);
                        mob.m_9236_().m_7967_(dropped);
                        // Stopping the examine animation before starting the place animation lets
                        // clients play them one after the other.
                        mob.m_9236_().m_7605_(mob, EVENT_STOP_EXAMINE_ANIMATION);
                        mob.m_9236_().m_7605_(mob, EVENT_PLAY_PLACE_ANIMATION);
                        mob.setHeldItem(ItemStack.f_41583_);
                        mob.m_5496_(SpeciesSoundEvents.FRACTURE_CONVERT.get(), 1, 1);

                    }
                    else {
                        // Not a recipe item, leave
                        mob.setPhase(FracturePhase.DEPARTURE);
                        this.phaseTicks = 0;
                        // The unmatched held item is kept while departing.
                        this.startedExamination = false;
                    }
                }

                // Timeout: if we've been stuck in examination for too long, force departure
                if (this.phaseTicks > 250) {
                    mob.setPhase(FracturePhase.DEPARTURE);
                    this.phaseTicks = 0;
                    this.startedExamination = false;
                }
            }
        }

        private void handleDeparture() {
            // Play the leaving sound on start of phase
            if (this.phaseTicks == 1) mob.m_5496_(SpeciesSoundEvents.FRACTURE_LEAVING.get(), 1, 1);
            this.failedToFindItemTicks = 0;  // Reset in case we come back to examination
            
            if (this.departureDirection == null)
                this.departureDirection = new Vec3(mob.m_217043_().m_188583_(),
                        mob.m_217043_().m_188583_() * 0.1,
                        mob.m_217043_().m_188583_()
                );

            // The target is recomputed from the current position each tick, so the mob keeps
            // moving along one heading; the vertical part is scaled by 0.1, which keeps that
            // heading mostly horizontal.
            Vec3 target = mob.m_20182_().m_82549_(this.departureDirection.m_82490_(1.5));
            mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, 1.0);

            // After 10 seconds, despawn
            if (this.phaseTicks > 200) mob.m_146870_();
        }

        private boolean canBeConverted(ItemStack stack) {
            // Uses the same input test as the recipe lookups, so an item chosen here always finds
            // a recipe later, as long as DATA is not changed in between.
            return FracturedRecipeManager.DATA.stream()
                    .anyMatch(recipe -> recipe.input().test(stack));
        }
    }

    /**
     * Four-phase behavior for Fracture:
     * APPROACH: Move toward trigger location
     * OBSERVATION: Look around for 10 seconds
     * EXAMINATION: Pick up item and interact
     * DEPARTURE: Disappear
     */
    public enum FracturePhase {
        /**
         * The phase is synced and saved as its ordinal, so reordering or inserting constants
         * changes the phase that saved mobs load with.
         */
        APPROACH,
        OBSERVATION,
        EXAMINATION,
        DEPARTURE
    }
}
