package com.zenrivo.species.mixin_util;

import net.minecraft.world.entity.LivingEntity;

/**
 * Implemented on every {@link LivingEntity} by a mixin: the body a Wicked Mask wearer is disguised as.
 */
public interface LivingEntityAccess {

    /** The disguise body, or null when the entity wears no disguise. */
    LivingEntity getDisguisedEntity();

    void setDisguisedEntity(LivingEntity body);
}
