/*
 * Registers the mod's entity types, each with a mob category and a hitbox size, and supplies
 * attribute maps on the mod event bus. The two parts must stay in step: each of the nine types
 * built with Builder.of gets a put in onAttributes, while SPRINGLING, made with createNothing,
 * gets none. Each type's build id repeats its registry name. All types are built lazily inside
 * suppliers, so nothing here is constructed until entity registration runs.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;
import com.zenrivo.species.server.entity.mob.update_1.Birt;
import com.zenrivo.species.server.entity.mob.update_1.Stackatick;
import com.zenrivo.species.server.entity.mob.update_2.Treeper;
import com.zenrivo.species.server.entity.mob.update_3.Bewereager;
import com.zenrivo.species.server.entity.mob.update_3.CliffHanger;
import com.zenrivo.species.server.entity.mob.update_3.Droul;
import com.zenrivo.species.server.entity.mob.update_3.LeafHanger;
import com.zenrivo.species.server.entity.mob.update_4.Flaminco;
import com.zenrivo.species.server.entity.mob.update_4.Fracture;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = Species.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SpeciesEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Species.MOD_ID);

    /**
     * sized takes width then height in blocks. The Treeper's box is 1.4 wide and 2.9 tall, so it
     * fits through a gap three blocks high but not two.
     */
    public static final RegistryObject<EntityType<Treeper>> TREEPER = ENTITY_TYPES.register("treeper",
        () -> EntityType.Builder.of(Treeper::new, MobCategory.CREATURE).sized(1.4F, 2.9F).build("treeper"));
    /**
     * MONSTER places the Cliff Hanger under the hostile spawn cap, apart from the CREATURE types
     * around it.
     */
    public static final RegistryObject<EntityType<CliffHanger>> CLIFF_HANGER = ENTITY_TYPES.register("cliff_hanger",
        () -> EntityType.Builder.of(CliffHanger::new, MobCategory.MONSTER).sized(0.8F, 0.9F).build("cliff_hanger"));
    /**
     * WATER_CREATURE counts the Leaf Hanger against the water-creature spawn cap rather than the
     * land-creature one.
     */
    public static final RegistryObject<EntityType<LeafHanger>> LEAF_HANGER = ENTITY_TYPES.register("leaf_hanger",
        () -> EntityType.Builder.of(LeafHanger::new, MobCategory.WATER_CREATURE).sized(0.6F, 0.8F).build("leaf_hanger"));
    public static final RegistryObject<EntityType<Birt>> BIRT = ENTITY_TYPES.register("birt",
        () -> EntityType.Builder.of(Birt::new, MobCategory.CREATURE).sized(0.5F, 0.6F).build("birt"));
    /**
     * A height of 0.8125 blocks is 13 pixels at 16 pixels per block.
     */
    public static final RegistryObject<EntityType<Stackatick>> STACKATICK = ENTITY_TYPES.register("stackatick",
        () -> EntityType.Builder.of(Stackatick::new, MobCategory.CREATURE).sized(0.8F, 0.8125F).build("stackatick"));
    public static final RegistryObject<EntityType<Droul>> DROUL = ENTITY_TYPES.register("droul",
        () -> EntityType.Builder.of(Droul::new, MobCategory.MONSTER).sized(1.2F, 1.0F).build("droul"));
    public static final RegistryObject<EntityType<Bewereager>> BEWEREAGER = ENTITY_TYPES.register("bewereager",
        () -> EntityType.Builder.of(Bewereager::new, MobCategory.MONSTER).sized(1.2F, 2.2F).build("bewereager"));
    /**
     * The Flaminco's box is 3.0 tall but only 0.9 wide, the tallest box in this class.
     */
    public static final RegistryObject<EntityType<Flaminco>> FLAMINCO = ENTITY_TYPES.register("flaminco",
        () -> EntityType.Builder.of(Flaminco::new, MobCategory.CREATURE).sized(0.9F, 3.0F).build("flaminco"));

    // A plain type: the fossil mount renderer gives its skeleton a taller render box.
    public static final RegistryObject<EntityType<Mob>> SPRINGLING = ENTITY_TYPES.register("springling",
        () -> EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).sized(0.6F, 1.0F).build("springling"));
    /**
     * FRACTURE is declared last but its put comes fourth in onAttributes. The order of puts
     * carries no meaning; what matters is that each living type has one.
     */
    public static final RegistryObject<EntityType<Fracture>> FRACTURE = ENTITY_TYPES.register("fracture",
        () -> EntityType.Builder.of(Fracture::new, MobCategory.CREATURE).sized(0.6F, 1.6F).build("fracture"));

    private SpeciesEntities() {}

    /**
     * Runs after entity types are registered, so get() on each RegistryObject is valid here. A
     * living type registered above without a put here would have no attribute map.
     */
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(TREEPER.get(), Treeper.createAttributes().build());
        event.put(CLIFF_HANGER.get(), CliffHanger.createAttributes().build());
        event.put(LEAF_HANGER.get(), LeafHanger.createAttributes().build());
        event.put(FRACTURE.get(), Fracture.createAttributes().build());
        event.put(BIRT.get(), Birt.createAttributes().build());
        event.put(STACKATICK.get(), Stackatick.createAttributes().build());
        event.put(DROUL.get(), Droul.createAttributes().build());
        event.put(BEWEREAGER.get(), Bewereager.createAttributes().build());
        event.put(FLAMINCO.get(), Flaminco.createAttributes().build());
    }
}
