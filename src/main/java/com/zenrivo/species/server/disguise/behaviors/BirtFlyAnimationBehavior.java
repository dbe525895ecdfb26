package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.server.disguise.dsl.WearerPredicates;
import com.zenrivo.species.server.entity.mob.update_1.Birt;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

/**
 * Syncs a {@link Birt} mimic's animation pose with the wearer's flying state.
 *
 * <p>Reads {@link WearerPredicates#FLYING_OR_SWIMMING} before and after each tick and
 * writes {@code Pose.FALL_FLYING} / {@code Pose.STANDING} onto the mimic.</p>
 */
public final class BirtFlyAnimationBehavior implements DisguiseBehavior {
    public static final BirtFlyAnimationBehavior INSTANCE = new BirtFlyAnimationBehavior();

    private BirtFlyAnimationBehavior() {}

    @Override
    public void preTick(LivingEntity wearer, LivingEntity disguise) { sync(wearer, disguise); }

    @Override
    public void postTick(LivingEntity wearer, LivingEntity disguise) { sync(wearer, disguise); }

    /**
     * Runs from both preTick and postTick, so the mimic holds the desired pose on either side of
     * its own tick.
     */
    private static void sync(LivingEntity wearer, LivingEntity disguise) {
        // Disguises that are not a Birt are left untouched.
        if (!(disguise instanceof Birt)) return;
        boolean wearerFlying = WearerPredicates.FLYING_OR_SWIMMING.test(wearer);
        Pose desired = wearerFlying ? Pose.FALL_FLYING : Pose.STANDING;
        // The pose is written only when it differs from the desired one.
        if (disguise.m_20089_() == desired) return;
        disguise.m_20124_(desired);
    }
}
