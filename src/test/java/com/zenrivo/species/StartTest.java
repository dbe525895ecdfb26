package com.zenrivo.species;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.zenrivo.species.mixin.LivingEntitySoundAccessor;
import com.zenrivo.species.registry.SpeciesConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Equipable;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theLoaderBuildsTheModFromSpecies() {
        TestGame game = TestGame.start();

        Equipable mask = assertInstanceOf(Equipable.class, BuiltInRegistries.ITEM.get(new ResourceLocation("species", "wicked_mask")));
        assertEquals(EquipmentSlot.HEAD, mask.getEquipmentSlot());
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(new ResourceLocation("species", "entity.cliff_hanger.shoot")));
        assertEquals(SpeciesConfig.SPEC, ModLoadingContext.get().getConfigs().get(0).spec());
        assertFalse(SpeciesConfig.ENABLE_COSMETICS_DEMO.get());

        // A mixin from species.mixins.json changed its target: LivingEntity now answers the invoker.
        var pig = EntityType.PIG.create(game.server.overworld());
        assertEquals(SoundEvents.PIG_DEATH, ((LivingEntitySoundAccessor) pig).species$invokeGetDeathSound());
    }
}
