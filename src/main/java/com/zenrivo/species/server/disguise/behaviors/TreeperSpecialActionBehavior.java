/*
 * Toggles a Treeper disguise between planted and uprooted on each special action, and syncs that
 * state through SpecialActionSync as one boolean stored under PLANTED_KEY. writeActionState stores
 * the current flag. readActionState applies a received flag, but only when the key is present and
 * the flag differs from the current state. Planting, and uprooting with animation, go through
 * plant() or uproot(). A non-animated uproot instead sets the pose, the flag and the pose-change
 * tick directly.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.entity.mob.update_2.Treeper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

/**
 * Treeper-specific special action behavior.
 * <p>
 * The disguise special action toggles the Treeper between planted and uprooted.
 */
@DisguiseEntry(modId = "species", name = "treeper")
public final class TreeperSpecialActionBehavior implements DisguiseBehavior, SpecialActionSync.Participant {
    public static final TreeperSpecialActionBehavior INSTANCE = new TreeperSpecialActionBehavior();
    /**
     * The writer and the reader must use the same key, or received tags are skipped.
     */
    private static final String PLANTED_KEY = "TreeperPlanted";

    private TreeperSpecialActionBehavior() {
    }

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        // Runs on server only
        if (wearer.m_9236_().f_46443_) return;

        // Disguises that are not a Treeper are ignored.
        if (!(disguise instanceof Treeper treeper)) return;
        // Toggle the tree state
        setPlanted(treeper, !treeper.isPlanted());
    }

    @Override
    public void writeActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag out) {
        // Nothing is written for other disguises, and the reader's key check then returns early.
        if (disguise instanceof Treeper treeper) {
            out.m_128379_(PLANTED_KEY, treeper.isPlanted());
        }
    }

    @Override
    public void readActionState(LivingEntity wearer, LivingEntity disguise, CompoundTag in, boolean animate) {
        if (!(disguise instanceof Treeper treeper)) return;
        // A tag without the key leaves the current state as it is.
        if (!in.m_128441_(PLANTED_KEY)) return;

        boolean shouldPlant = in.m_128471_(PLANTED_KEY);
        // Example: the tag says true and the treeper is already planted, so nothing is called.
        if (treeper.isPlanted() == shouldPlant) return;

        // Planting, or uprooting with animations enabled, uses the normal transition.
        if (shouldPlant || animate) {
            setPlanted(treeper, shouldPlant);
            return;
        }

        // Instant uproot: reset pose, plant state and pose change tick directly.
        treeper.m_20124_(net.minecraft.world.entity.Pose.STANDING);
        treeper.setPlanted(false);
        // The pose-change tick is set from the disguise's own level.
        treeper.resetLastPoseChangeTick(treeper.m_9236_().m_46467_());
    }

    /**
     * Maps the flag to the matching transition: true calls plant(), false calls uproot().
     */
    private static void setPlanted(Treeper treeper, boolean planted) {
        if (planted) treeper.plant();
        else treeper.uproot();
    }
}
