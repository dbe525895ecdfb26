package com.zenrivo.species.server.entity.util;

import net.minecraft.world.entity.Pose;

/**
 * The mod's own poses, added to Minecraft's {@link Pose} through Forge's enum extension.
 */
public enum SpeciesPose {
    FLAPPING;

    private final Pose pose = Pose.create("SPECIES_" + name());

    public Pose get() {
        return this.pose;
    }
}
