/*
 * Builds the mod's config spec, which holds one boolean, enableCosmeticsDemo, off by default.
 */
package com.zenrivo.species.registry;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SpeciesConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLE_COSMETICS_DEMO = BUILDER
        .comment("Let the pig disguise's special action show the contextual cosmetics demo.")
        .define("enableCosmeticsDemo", false);

    /**
     * Static fields initialize from top to bottom, so this build includes the define above. A
     * value declared below this line would be missing from SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private SpeciesConfig() {}
}
