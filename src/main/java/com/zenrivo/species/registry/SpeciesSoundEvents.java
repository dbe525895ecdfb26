/*
 * Registers the mod's sound events on a deferred register, all through the private register
 * helper. Each name serves both as the registry path and as the sound location in the mod
 * namespace, so it must match a key in the mod's sounds.json for the sound to play. Each name
 * follows the pattern entity.<mob>.<action>.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SpeciesSoundEvents {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Species.MOD_ID);

    /**
     * The Fracture has six sounds, the Cliff Hanger three, the Leaf Hanger two, and the other mobs
     * one each.
     */
    public static final RegistryObject<SoundEvent> BEWEREAGER_HOWL = register("entity.bewereager.howl");
    public static final RegistryObject<SoundEvent> BIRT_SEARCH = register("entity.birt.search");
    public static final RegistryObject<SoundEvent> CLIFF_HANGER_ATTACH = register("entity.cliff_hanger.attach");
    public static final RegistryObject<SoundEvent> CLIFF_HANGER_ATTACK = register("entity.cliff_hanger.attack");
    public static final RegistryObject<SoundEvent> CLIFF_HANGER_SHOOT = register("entity.cliff_hanger.shoot");
    public static final RegistryObject<SoundEvent> DROUL_FLAP = register("entity.droul.flap");
    public static final RegistryObject<SoundEvent> FRACTURE_CONVERT = register("entity.fracture.convert");
    public static final RegistryObject<SoundEvent> FRACTURE_EXAMINING = register("entity.fracture.examining");
    public static final RegistryObject<SoundEvent> FRACTURE_IDLE = register("entity.fracture.idle");
    public static final RegistryObject<SoundEvent> FRACTURE_LEAVING = register("entity.fracture.leaving");
    public static final RegistryObject<SoundEvent> FRACTURE_OBSERVING = register("entity.fracture.observing");
    public static final RegistryObject<SoundEvent> FRACTURE_PLAYER_INTERACTION = register("entity.fracture.player_interaction");
    public static final RegistryObject<SoundEvent> LEAF_HANGER_ATTACK = register("entity.leaf_hanger.attack");
    public static final RegistryObject<SoundEvent> LEAF_HANGER_SHOOT = register("entity.leaf_hanger.shoot");

    private SpeciesSoundEvents() {}

    /**
     * One string feeds both the registry entry and the event's location. For example,
     * "entity.birt.search" becomes <mod id>:entity.birt.search in both places.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        // A variable-range event has a hearing distance that grows with volume: 16 blocks at
        // volume 1 or below, and 16 times the volume above 1.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(new ResourceLocation(Species.MOD_ID, name)));
    }
}
