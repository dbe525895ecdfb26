/*
 * Fans every DisguiseBehavior hook out to a fixed list of parts, calling each part in list order
 * with the same arguments. The factories copy the parts into an unmodifiable list, so later
 * changes to the caller's array or list never reach the composite.
 */
package com.zenrivo.species.server.disguise.dsl;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

/**
 * Several behaviours run as one, each hook in the order given.
 */
public final class CompositeDisguiseBehavior implements DisguiseBehavior {

    private final List<DisguiseBehavior> parts;

    /**
     * Private so the only way in is through the factories, which guarantee the list is a copy.
     */
    private CompositeDisguiseBehavior(List<DisguiseBehavior> parts) {
        this.parts = parts;
    }

    public static DisguiseBehavior of(DisguiseBehavior... parts) {
        // List.of rejects null elements with a NullPointerException, so a null part fails here at
        // construction and not during a tick.
        return of(List.of(parts));
    }

    public static DisguiseBehavior of(List<DisguiseBehavior> parts) {
        // List.copyOf also rejects nulls and gives an unmodifiable snapshot, so a registry list
        // that grows afterwards leaves this composite unchanged.
        return new CompositeDisguiseBehavior(List.copyOf(parts));
    }

    /**
     * Nothing here catches an exception, so a part that throws ends the loop and the parts after
     * it miss that call.
     */
    private void each(Consumer<DisguiseBehavior> hook) {
        parts.forEach(hook);
    }

    @Override
    public void preTick(LivingEntity wearer, LivingEntity disguise) {
        each(part -> part.preTick(wearer, disguise));
    }

    @Override
    public void postTick(LivingEntity wearer, LivingEntity disguise) {
        each(part -> part.postTick(wearer, disguise));
    }

    @Override
    public void preRender(LivingEntity wearer, LivingEntity disguise, float partialTick, boolean inInventory) {
        each(part -> part.preRender(wearer, disguise, partialTick, inInventory));
    }

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        each(part -> part.onSpecialAction(wearer, disguise, context));
    }

    @Override
    public void onCreated(LivingEntity wearer, LivingEntity disguise) {
        each(part -> part.onCreated(wearer, disguise));
    }

    @Override
    public void onBodyRebuilt(LivingEntity wearer, LivingEntity disguise) {
        each(part -> part.onBodyRebuilt(wearer, disguise));
    }

    @Override
    public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        each(part -> part.onDestroyed(wearer, disguise));
    }
}
