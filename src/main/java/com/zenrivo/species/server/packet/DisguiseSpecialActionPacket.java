/*
 * Handles the special action key on the server. The client sends only whether shift was held. The
 * server finds the sender's disguised body and runs the behavior's onSpecialAction on it. It then
 * captures the resulting state and sends it back as an ack with stateOnly false, to the wearer and
 * to every player tracking them.
 */
package com.zenrivo.species.server.packet;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;
import com.zenrivo.species.server.disguise.util.BehaviorHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client to server: the special action key was pressed, with or without shift.
 */
public class DisguiseSpecialActionPacket {

    private final boolean shifted;

    public DisguiseSpecialActionPacket(boolean shifted) {
        this.shifted = shifted;
    }

    public static void write(DisguiseSpecialActionPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.shifted);
    }

    public static DisguiseSpecialActionPacket read(FriendlyByteBuf buf) {
        return new DisguiseSpecialActionPacket(buf.readBoolean());
    }

    public static void handle(DisguiseSpecialActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer wearer = ctx.get().getSender();
            // Without a sender there is no player to act for, so nothing happens.
            if (wearer == null) return;
            LivingEntity body = ((LivingEntityAccess) wearer).getDisguisedEntity();
            // A player with no disguise has no body; the press is ignored and no ack is sent.
            if (body == null) return;
            // The behavior runs before the ack is built, so SpecialActionSync.capture records the
            // state after this press.
            BehaviorHooks.run("behavior.onSpecialAction",
                () -> DisguiseBehaviorRegistry.get(body).onSpecialAction(wearer, body, ActionContext.of(wearer, msg.shifted)));
            // The wearer and every tracker replay the press on their copy of the body.
            SpeciesNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> wearer),
                new DisguiseSpecialActionAckPacket(wearer.getId(), msg.shifted, false, SpecialActionSync.capture(wearer, body)));
        });
        ctx.get().setPacketHandled(true);
    }
}
