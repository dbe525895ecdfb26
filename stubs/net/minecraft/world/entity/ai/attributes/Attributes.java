// Stand-in for Minecraft's Attributes: the attributes mobs are built with.
package net.minecraft.world.entity.ai.attributes;

/**
 * Unlike Minecraft's ranged attributes, these have no bounds, so no value is clamped.
 */
public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("generic.max_health", 20);
    public static final Attribute MOVEMENT_SPEED = new Attribute("generic.movement_speed", 0.7);
    public static final Attribute FLYING_SPEED = new Attribute("generic.flying_speed", 0.4);
    public static final Attribute FOLLOW_RANGE = new Attribute("generic.follow_range", 32);
    public static final Attribute ARMOR = new Attribute("generic.armor", 0);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("generic.knockback_resistance", 0);
}
