// Stand-in holder for Alex's Mobs' entity types: registers alexsmobs:murmur and alexsmobs:murmur_head (the mod
// knows only the ids).
package com.github.alexthe666.alexsmobs;

import com.github.alexthe666.alexsmobs.entity.EntityMurmur;
import com.github.alexthe666.alexsmobs.entity.EntityMurmurHead;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class AlexsMobsEntities {
    public static final EntityType<EntityMurmur> MURMUR = register("murmur", EntityType.Builder.of(EntityMurmur::new, MobCategory.MONSTER).sized(0.7F, 1.45F));
    public static final EntityType<EntityMurmurHead> MURMUR_HEAD = register("murmur_head", EntityType.Builder.of(EntityMurmurHead::new, MobCategory.MONSTER).sized(0.6F, 0.6F));

    /**
     * Registers straight into the built-in registry on class load, where Alex's Mobs uses Forge
     * deferred registers.
     */
    private static <T extends net.minecraft.world.entity.Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, "alexsmobs:" + name, builder.build(name));
    }
}
