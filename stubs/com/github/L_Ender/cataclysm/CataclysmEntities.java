// Stand-in holder for Cataclysm's entity types: registers cataclysm:ignis (the mod knows only the id).
package com.github.L_Ender.cataclysm;

import com.github.L_Ender.cataclysm.entity.Ignis;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class CataclysmEntities {
    public static final EntityType<Ignis> IGNIS = Registry.register(BuiltInRegistries.ENTITY_TYPE, "cataclysm:ignis",
        EntityType.Builder.of(Ignis::new, MobCategory.MONSTER).sized(1.6F, 4.4F).build("ignis"));
}
