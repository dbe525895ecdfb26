package com.zenrivo.species.api.disguise.client;

/**
 * An arm part of a disguise model and the rotation offsets, in radians, it takes while the wearer
 * surfs: a pitch (x) and a roll (z).
 */
public record SurfingArm(Object part, float xOffset, float zOffset) {

    /** Humanoid surf pose: arms tilted forward by π/8. */
    private static final float PITCH = (float) -Math.PI / 8.0F;
    /** Humanoid surf pose: arms spread sideways by π/4, the left one outwards to -z. */
    private static final float ROLL = (float) Math.PI / 4.0F;

    public static SurfingArm left(Object part) { return new SurfingArm(part, PITCH, -ROLL); }

    public static SurfingArm right(Object part) { return new SurfingArm(part, PITCH, ROLL); }
}
