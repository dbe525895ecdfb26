/*
 * Routes three disguise lifecycle hooks for the stackatick disguise to
 * GenericCompanionStackManager. A special action made while sneaking cycles the companion stack,
 * every post-tick updates it, and destruction clears it. Cycle and tick receive both the wearer
 * and the disguise, but clear receives only the wearer.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.server.disguise.companion.GenericCompanionStackManager;

import net.minecraft.world.entity.LivingEntity;

/**
 * Stackatick disguise behaviors:
 * - special action while sneaking: cycle the companion stack
 * - tick post-hook: update the companion stack
 * - destroy: clear the wearer's companion stack
 */
@DisguiseEntry(modId = "species", name = "stackatick")
public final class StackatickStackBehavior implements DisguiseBehavior {
    /**
     * Shared singleton; the private constructor keeps every use on this one instance.
     */
    public static final StackatickStackBehavior INSTANCE = new StackatickStackBehavior();

    private StackatickStackBehavior() {}

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        // A special action without sneaking is ignored, so a plain press has no effect here.
        if (!context.shifted()) return;
        GenericCompanionStackManager.cycle(wearer, disguise);
    }

    @Override
    public void postTick(LivingEntity wearer, LivingEntity disguise) {
        GenericCompanionStackManager.tickStack(wearer, disguise);
    }

    @Override
    public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        // Only the wearer is passed, so the disguise entity plays no part in clearing.
        GenericCompanionStackManager.clear(wearer);
    }
}
