// Stand-in holder for Spawn's entity types: registers spawn:dodo, spawn:booby, spawn:firekeeper and spawn:seal
// (the mod knows only the ids).
package com.zenrivo.spawn;

import com.zenrivo.spawn.entity.Booby;
import com.zenrivo.spawn.entity.Dodo;
import com.zenrivo.spawn.entity.Firekeeper;
import com.zenrivo.spawn.entity.Seal;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class SpawnEntities {
    public static final EntityType<Dodo> DODO = register("dodo", EntityType.Builder.of(Dodo::new, MobCategory.CREATURE).sized(0.7F, 0.9F));
    public static final EntityType<Booby> BOOBY = register("booby", EntityType.Builder.of(Booby::new, MobCategory.CREATURE).sized(0.6F, 0.9F));
    public static final EntityType<Firekeeper> FIREKEEPER = register("firekeeper", EntityType.Builder.of(Firekeeper::new, MobCategory.MONSTER).sized(1.2F, 1.6F));
    public static final EntityType<Seal> SEAL = register("seal", EntityType.Builder.of(Seal::new, MobCategory.CREATURE).sized(1.0F, 0.8F));

    private static <T extends net.minecraft.world.entity.Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, "spawn:" + name, builder.build(name));
    }
}
