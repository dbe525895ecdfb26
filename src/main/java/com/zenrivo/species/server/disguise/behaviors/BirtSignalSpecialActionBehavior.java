/*
 * On a special-action press, sets a Birt disguise's antennaTicks to SIGNAL_TICKS and, only on a
 * server level, plays the Birt search sound at the wearer's position at volume 0.35.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.entity.mob.update_1.Birt;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class BirtSignalSpecialActionBehavior implements DisguiseBehavior {
    public static final BirtSignalSpecialActionBehavior INSTANCE = new BirtSignalSpecialActionBehavior();
    /**
     * Each press assigns this value rather than adding to it, so two presses leave 60, not 120.
     */
    private static final int SIGNAL_TICKS = 60;

    private BirtSignalSpecialActionBehavior() {}

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        // Non-Birt disguises skip the antenna step but still reach the sound below.
        if (disguise instanceof Birt birt) {
            birt.antennaTicks = SIGNAL_TICKS;
        }
        if (wearer.m_9236_() instanceof ServerLevel) {
            // The sound source and pitch are both taken from the wearer.
            wearer.m_9236_().m_6263_(
                    null,
                    wearer.m_20185_(),
                    wearer.m_20186_(),
                    wearer.m_20189_(),
                    SpeciesSoundEvents.BIRT_SEARCH.get(),
                    wearer.m_5720_(),
                    0.35F,
                    wearer.m_6100_());
        }
    }
}
