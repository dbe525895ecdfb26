package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.disguise.util.DisguiseSounds;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

/**
 * Bewereager {@code SPECIAL_ACTION}: puts the disguise into the {@link Pose#ROARING}
 * pose and broadcasts a howl at the wearer's position. Does nothing while the
 * disguise is already roaring.
 *
 * <p>The howl uses {@link DisguiseSounds#playServerBroadcast} so nearby players
 * hear the roar.</p>
 */
@DisguiseEntry(modId = "species", name = "bewereager")
public final class BewereagerSpecialActionBehavior implements DisguiseBehavior {
    /**
     * Stateless singleton; the private constructor keeps INSTANCE the only instance.
     */
    public static final BewereagerSpecialActionBehavior INSTANCE = new BewereagerSpecialActionBehavior();

    private BewereagerSpecialActionBehavior() {}

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        // Returning early while already roaring keeps repeated presses from re-entering the pose,
        // so the howl plays only on the press that starts ROARING.
        if (disguise.m_20089_() == Pose.ROARING) return;
        disguise.m_20124_(Pose.ROARING);
        // The howl goes out at volume 4.0 through the broadcast helper.
        DisguiseSounds.playServerBroadcast(
                wearer,
                SpeciesSoundEvents.BEWEREAGER_HOWL.get(),
                4.0F);
    }
}
