package com.zenrivo.species.client.model.update_4;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * The Flaminco's animations, as {@link FlamincoModel} names them. Their keyframes are missing
 * art: each is a blank definition of its length, which leaves every part in its pose.
 */
public final class FlamincoAnimations {

    public static final AnimationDefinition WALK = blank(1.0F, true);
    public static final AnimationDefinition FLAP = blank(3.0F, false);
    public static final AnimationDefinition CLOSE_WINGS = blank(0.5F, false);
    public static final AnimationDefinition OPEN_WINGS = blank(0.5F, false);
    public static final AnimationDefinition LAND = blank(1.0F, false);
    public static final AnimationDefinition TAKE_OFF = blank(1.0F, false);
    public static final AnimationDefinition START_CARRYING = blank(0.5F, false);
    public static final AnimationDefinition STOP_CARRYING = blank(0.5F, false);
    public static final AnimationDefinition FLY = blank(0.0F, false);

    private FlamincoAnimations() {}

    private static AnimationDefinition blank(float length, boolean looping) {
        AnimationDefinition.Builder builder = AnimationDefinition.Builder.withLength(length);
        return (looping ? builder.looping() : builder).build();
    }
}
