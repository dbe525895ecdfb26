/*
 * Applies one part's pose from the mount screen to the server's block entity. write and read keep
 * the same order: position, part path, three rotations, three offsets, visibility. handle drops
 * the update unless the sender is within reach of the position and that position holds a fossil
 * mount block entity.
 */
package com.zenrivo.species.server.packet;

import com.zenrivo.species.server.block.entity.FossilMountBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the fossil mount screen when a part is posed: the mount's position, the part's path and its
 * new transform.
 */
public class FossilMountPartUpdatePacket {

    // The same reach as the menu: 8 blocks from the mount's centre.
    private static final double MAX_DISTANCE_SQR = 64.0D;

    private final BlockPos pos;
    private final String partName;
    private final FossilMountBlockEntity.PartTransform transform;

    public FossilMountPartUpdatePacket(BlockPos pos, String partName, FossilMountBlockEntity.PartTransform transform) {
        this.pos = pos;
        this.partName = partName;
        this.transform = transform;
    }

    public static void write(FossilMountPartUpdatePacket msg, FriendlyByteBuf buf) {
        buf.writeBlockPos(msg.pos);
        buf.writeUtf(msg.partName);
        buf.writeFloat(msg.transform.xRot);
        buf.writeFloat(msg.transform.yRot);
        buf.writeFloat(msg.transform.zRot);
        buf.writeFloat(msg.transform.xPos);
        buf.writeFloat(msg.transform.yPos);
        buf.writeFloat(msg.transform.zPos);
        buf.writeBoolean(msg.transform.visible);
    }

    public static FossilMountPartUpdatePacket read(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the six floats come back in the same xRot,
        // yRot, zRot, xPos, yPos, zPos order that write used.
        return new FossilMountPartUpdatePacket(buf.readBlockPos(), buf.readUtf(), new FossilMountBlockEntity.PartTransform(
            buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readBoolean()));
    }

    public static void handle(FossilMountPartUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The distance is compared squared. A player 8.5 blocks from the centre gives 72.25,
            // which is over 64, and is refused. At 6.5 blocks it gives 42.25, which passes.
            if (player == null || player.distanceToSqr(msg.pos.getCenter()) > MAX_DISTANCE_SQR) return;
            // A position without a fossil mount block entity ignores the update.
            if (player.level().getBlockEntity(msg.pos) instanceof FossilMountBlockEntity blockEntity) {
                blockEntity.setPartTransform(msg.partName, msg.transform);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
