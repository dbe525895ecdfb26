// Stand-in for Minecraft's DamageType: a kind of damage (only named as a tag's type here).
package net.minecraft.world.damagesource;

public class DamageType {}
