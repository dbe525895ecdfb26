package com.zenrivo.species.api.disguise;

import net.minecraft.world.entity.LivingEntity;

/**
 * How a disguised wearer looks beyond its body. Registered per disguise type.
 */
public interface DisguiseCosmetics {

    /** The wearer's glow (team) colour, or null to keep its own. */
    default Integer overrideGlowColor(LivingEntity wearer, LivingEntity disguise) {
        return null;
    }
}
