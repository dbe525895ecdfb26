package com.zenrivo.species.api.disguise;

import net.minecraft.world.entity.LivingEntity;

/**
 * Behaviour fired when the wearer triggers their disguise's special action.
 * Receives an {@link ActionContext} snapshot so handlers can inspect
 * phase / shift state.
 */
@FunctionalInterface
public interface SpecialActionHandler {
    /**
     * ctx is built when the action fires, so phase and shift reflect only that moment.
     */
    void handle(LivingEntity wearer, LivingEntity disguiseEntity, ActionContext ctx);
}
