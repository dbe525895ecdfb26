// Stand-in for Alex's Mobs' murmur head: the separate head entity a murmur makes.
package com.github.alexthe666.alexsmobs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class EntityMurmurHead extends Monster {
    public EntityMurmurHead(EntityType<? extends EntityMurmurHead> type, Level level) { super(type, level); }
}
