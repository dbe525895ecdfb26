package com.zenrivo.species.server.misc;

import net.minecraft.world.phys.Vec3;

/**
 * A camera shake centred on position: players within distance (on the ground when groundRequired)
 * shake by up to force degrees, fading out over duration ticks.
 */
public record ScreenShakeEvent(Vec3 position, int duration, float force, float distance, boolean groundRequired) {
}
