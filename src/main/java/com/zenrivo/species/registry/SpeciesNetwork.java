/*
 * Creates the mod's single network channel and registers its five packet types, each with a write,
 * read and handle method. Both sides must call register() with the same registrations in the same
 * order, because each packet's id is its position in that sequence.
 */
package com.zenrivo.species.registry;

import com.zenrivo.species.Species;
import com.zenrivo.species.server.packet.CreativeFlightPacket;
import com.zenrivo.species.server.packet.DisguiseSpecialActionAckPacket;
import com.zenrivo.species.server.packet.DisguiseSpecialActionPacket;
import com.zenrivo.species.server.packet.ScreenShakePacket;
import com.zenrivo.species.server.packet.FossilMountPartUpdatePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SpeciesNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides report "1", and each side accepts the other only if the strings are equal. A peer
     * missing the channel reports a different value and is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(Species.MOD_ID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private SpeciesNetwork() {}

    public static void register() {
        // Ids count up from 0 in call order, so DisguiseSpecialActionPacket is 0 and
        // FossilMountPartUpdatePacket is 4. Inserting a registration in the middle shifts every
        // later id, so peers built with different orders would decode each other's packets as the
        // wrong type.
        int id = 0;
        INSTANCE.registerMessage(id++, DisguiseSpecialActionPacket.class, DisguiseSpecialActionPacket::write, DisguiseSpecialActionPacket::read, DisguiseSpecialActionPacket::handle);
        INSTANCE.registerMessage(id++, DisguiseSpecialActionAckPacket.class, DisguiseSpecialActionAckPacket::write, DisguiseSpecialActionAckPacket::read, DisguiseSpecialActionAckPacket::handle);
        INSTANCE.registerMessage(id++, CreativeFlightPacket.class, CreativeFlightPacket::write, CreativeFlightPacket::read, CreativeFlightPacket::handle);
        INSTANCE.registerMessage(id++, ScreenShakePacket.class, ScreenShakePacket::write, ScreenShakePacket::read, ScreenShakePacket::handle);
        INSTANCE.registerMessage(id++, FossilMountPartUpdatePacket.class, FossilMountPartUpdatePacket::write, FossilMountPartUpdatePacket::read, FossilMountPartUpdatePacket::handle);
    }
}
