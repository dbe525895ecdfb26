/*
 * Starts the game with the mod loaded and checks what loading registered: an item, a sound, entity
 * types, the fossil mount's block, block entity and menu, and a particle. It then checks the
 * network channel's packets, the special action key mapping, the config spec and its default, and
 * a mixin's effect on a vanilla entity.
 */
package com.zenrivo.species;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.species.mixin.LivingEntitySoundAccessor;
import com.zenrivo.species.client.SpeciesKeyMappings;
import com.zenrivo.species.registry.SpeciesConfig;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.packet.CreativeFlightPacket;
import com.zenrivo.species.server.packet.DisguiseSpecialActionAckPacket;
import com.zenrivo.species.server.packet.DisguiseSpecialActionPacket;
import com.zenrivo.species.server.packet.FossilMountPartUpdatePacket;
import com.zenrivo.species.server.packet.ScreenShakePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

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

        // assertInstanceOf both checks that the registered item is Equipable and returns it cast,
        // so the slot check can follow directly.
        Equipable mask = assertInstanceOf(Equipable.class, BuiltInRegistries.ITEM.get(new ResourceLocation("species", "wicked_mask")));
        assertEquals(EquipmentSlot.HEAD, mask.getEquipmentSlot());
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(new ResourceLocation("species", "entity.cliff_hanger.shoot")));
        // The entity name is passed as the failure message, so a failure names the missing entity
        // type.
        for (String entity : List.of("cliff_hanger", "leaf_hanger", "treeper", "birt", "stackatick", "droul", "bewereager", "flaminco", "fracture")) {
            assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(new ResourceLocation("species", entity)), entity);
        }
        assertNotNull(BuiltInRegistries.BLOCK.get(new ResourceLocation("species", "sniffer_fossil_mount")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(new ResourceLocation("species", "fossil_mount")));
        assertNotNull(BuiltInRegistries.MENU.get(new ResourceLocation("species", "fossil_mount")));
        assertNotNull(BuiltInRegistries.PARTICLE_TYPE.get(new ResourceLocation("species", "fracture_color_transition")));

        // The channel holds every packet; the client setup's subscriber registered the key mapping.
        List<Class<?>> packets = new ArrayList<>();
        // The lists are compared in order, so the packets' registration order is part of the
        // check; adding or reordering a packet means changing this expected list.
        SpeciesNetwork.INSTANCE.registeredMessages().forEach(packets::add);
        assertEquals(List.of(DisguiseSpecialActionPacket.class, DisguiseSpecialActionAckPacket.class, CreativeFlightPacket.class,
            ScreenShakePacket.class, FossilMountPartUpdatePacket.class), packets);
        assertTrue(Minecraft.getInstance().options.keyMappings.contains(SpeciesKeyMappings.SPECIAL_ACTION));
        // Only the first config held by the loading context is compared, so this holds while the
        // mod's spec is registered before any other.
        assertEquals(SpeciesConfig.SPEC, ModLoadingContext.get().getConfigs().get(0).spec());
        // With no config changes made, the cosmetics demo option reads false.
        assertFalse(SpeciesConfig.ENABLE_COSMETICS_DEMO.get());

        // A mixin from species.mixins.json changed its target: LivingEntity now answers the invoker.
        var pig = EntityType.PIG.create(game.server.overworld());
        // The cast only works if the mixin made the pig implement the accessor, and the invoker
        // then returns the pig's own death sound.
        assertEquals(SoundEvents.PIG_DEATH, ((LivingEntitySoundAccessor) pig).species$invokeGetDeathSound());
    }
}
