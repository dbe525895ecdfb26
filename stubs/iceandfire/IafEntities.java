// Stand-in holder for Ice and Fire's entity types: registers iceandfire:hippogryph (the mod knows only the id).
package iceandfire;

import iceandfire.entity.Hippogryph;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class IafEntities {
    public static final EntityType<Hippogryph> HIPPOGRYPH = Registry.register(BuiltInRegistries.ENTITY_TYPE, "iceandfire:hippogryph",
        EntityType.Builder.of(Hippogryph::new, MobCategory.CREATURE).sized(1.7F, 1.6F).build("hippogryph"));
}
