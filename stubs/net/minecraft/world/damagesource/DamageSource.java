// Stand-in for Minecraft's DamageSource: who dealt damage, and whether it bypasses invulnerability.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String type, Entity entity, boolean bypassesInvulnerability) {
        this.entity = entity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public Entity getEntity() { return entity; }

    /** Stand-in for the damage type tag check: only BYPASSES_INVULNERABILITY is known here. */
    public boolean is(net.minecraft.tags.TagKey<?> tag) { return bypassesInvulnerability && tag.location().getPath().equals("bypasses_invulnerability"); }
}
