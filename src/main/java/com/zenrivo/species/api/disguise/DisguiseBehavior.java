package com.zenrivo.species.api.disguise;

import net.minecraft.world.entity.LivingEntity;

/**
 * What a disguise does beyond its own tick. Every hook is a no-op by default; the wearer is the
 * entity wearing the mask and the disguise its body.
 */
public interface DisguiseBehavior {

    /** Before the body ticks, on both sides. */
    default void preTick(LivingEntity wearer, LivingEntity disguise) {}

    /** After the body ticks, on both sides. */
    default void postTick(LivingEntity wearer, LivingEntity disguise) {}

    /** Before the body is drawn in the wearer's place, on the client. */
    default void preRender(LivingEntity wearer, LivingEntity disguise, float partialTick, boolean inInventory) {}

    /** The special action key, on the server and replayed on clients. */
    default void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {}

    /** A new body was made. */
    default void onCreated(LivingEntity wearer, LivingEntity disguise) {}

    /** A body of the same id was made again and took the NBT carried over from the last one. */
    default void onBodyRebuilt(LivingEntity wearer, LivingEntity disguise) {}

    /** The body is gone for good. */
    default void onDestroyed(LivingEntity wearer, LivingEntity disguise) {}

    /** A behaviour that only answers the special action. */
    static DisguiseBehavior specialAction(SpecialActionHandler handler) {
        return new DisguiseBehavior() {
            @Override
            public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
                handler.handle(wearer, disguise, context);
            }
        };
    }
}
