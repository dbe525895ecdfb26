// Stand-in for Forge's ModConfig: a registered config spec.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(ForgeConfigSpec spec) {
    public enum Type { COMMON }
}
