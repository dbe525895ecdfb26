/*
 * Replays a wearer's special action on the client. The server's packet names the wearer by id,
 * carries the shift flag, a stateOnly flag and a state tag. On the game thread the handler finds
 * the wearer's disguised body, runs the behavior's onSpecialAction unless the packet is
 * state-only, then hands the tag to SpecialActionSync.apply. If the body does not exist yet, the
 * tag is deferred instead.
 */
package com.zenrivo.species.server.packet;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;
import com.zenrivo.species.server.disguise.util.BehaviorHooks;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a wearer's special action state. Unless {@code stateOnly}, the press itself is
 * replayed on the client's body before the state is applied; a state-only snapshot just applies.
 */
public class DisguiseSpecialActionAckPacket {

    private final int wearerId;
    private final boolean shifted;
    private final boolean stateOnly;
    private final CompoundTag state;

    public DisguiseSpecialActionAckPacket(int wearerId, boolean shifted, boolean stateOnly, CompoundTag state) {
        this.wearerId = wearerId;
        this.shifted = shifted;
        this.stateOnly = stateOnly;
        this.state = state;
    }

    /**
     * The order must match read: var-int id, shifted, stateOnly, then the NBT tag.
     */
    public static void write(DisguiseSpecialActionAckPacket msg, FriendlyByteBuf buf) {
        buf.writeVarInt(msg.wearerId);
        buf.writeBoolean(msg.shifted);
        buf.writeBoolean(msg.stateOnly);
        buf.writeNbt(msg.state);
    }

    public static DisguiseSpecialActionAckPacket read(FriendlyByteBuf buf) {
        return new DisguiseSpecialActionAckPacket(buf.readVarInt(), buf.readBoolean(), buf.readBoolean(), buf.readNbt());
    }

    public static void handle(DisguiseSpecialActionAckPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            // An unknown id or a non-living entity leaves nothing to replay on, so the packet is
            // dropped.
            if (minecraft.level == null || !(minecraft.level.getEntity(msg.wearerId) instanceof LivingEntity wearer)) return;
            LivingEntity body = ((LivingEntityAccess) wearer).getDisguisedEntity();
            // A deferred packet keeps only its state tag; the shift flag and the replay of the
            // press are not carried along.
            if (body == null) {
                // The body is made on the wearer's next client tick; the state waits for it.
                SpecialActionSync.defer(wearer, msg.state);
                return;
            }
            // The replay runs before apply, so the server's captured state is applied on top of
            // what the local replay did.
            if (!msg.stateOnly) {
                BehaviorHooks.run("behavior.onSpecialAction",
                    () -> DisguiseBehaviorRegistry.get(body).onSpecialAction(wearer, body, ActionContext.of(wearer, msg.shifted)));
            }
            // The last argument tells apply whether a press was just replayed (true) or whether
            // this is a bare snapshot (false).
            SpecialActionSync.apply(wearer, body, msg.state, !msg.stateOnly);
        });
        ctx.get().setPacketHandled(true);
    }
}
