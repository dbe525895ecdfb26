/*
 * Carries a screen-shake request (a world position, duration, force, reach distance and a ground
 * flag) from the server to clients. Server code sends it through sendTracking, which reaches
 * clients tracking a source entity, or through sendNear, which reaches clients within the distance
 * of the position in that level's dimension. write and read encode the fields in one fixed order,
 * and handle rebuilds them into a ScreenShakeEvent that it passes to the proxy.
 */
package com.zenrivo.species.server.packet;

import com.zenrivo.species.Species;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.server.misc.ScreenShakeEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ScreenShakePacket {

    /**
     * All fields are final, so a packet's values are fixed once it is built or decoded.
     */
    private final double x, y, z;
    private final int duration;
    private final float force;
    private final float distance;
    private final boolean groundRequired;

    public ScreenShakePacket(double x, double y, double z, int duration, float force, float distance, boolean groundRequired) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.duration = duration;
        this.force = force;
        this.distance = distance;
        this.groundRequired = groundRequired;
    }

    public ScreenShakePacket(Vec3 position, int duration, float force, float distance, boolean groundRequired) {
        this(position.f_82479_, position.f_82480_, position.f_82481_, duration, force, distance, groundRequired);
    }

    /**
     * The write order must match the argument order read uses; if one field moves, every value
     * after it decodes wrongly.
     */
    public static void write(ScreenShakePacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.m_130130_(msg.duration);
        buf.writeFloat(msg.force);
        buf.writeFloat(msg.distance);
        buf.writeBoolean(msg.groundRequired);
    }

    public static ScreenShakePacket read(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the buffer is consumed in exactly the order
        // write produced.
        return new ScreenShakePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.m_130242_(), buf.readFloat(), buf.readFloat(), buf.readBoolean());
    }

    public static void sendTracking(Entity source, Vec3 position, int duration, float force, float distance, boolean groundRequired) {
        // Nothing is sent when the source's level is not a ServerLevel, so calling this on the
        // client side does nothing.
        if (source.m_9236_() instanceof ServerLevel) {
            SpeciesNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> source), new ScreenShakePacket(position, duration, force, distance, groundRequired));
        }

    }

    /**
     * Instead of relying on entity tracking, this uses {@link PacketDistributor.TargetPoint} to
     * determine if players are in the vicinity.
     */
    public static void sendNear(ServerLevel level, Vec3 position, int duration, float force, float distance, boolean groundRequired) {
        // The same distance sets the delivery radius and also travels in the packet as the shake's
        // reach.
        SpeciesNetwork.INSTANCE.send(PacketDistributor.NEAR.with(PacketDistributor.TargetPoint.p(position.f_82479_, position.f_82480_, position.f_82481_, distance, level.m_46472_())), new ScreenShakePacket(position, duration, force, distance, groundRequired));
    }

    public static void handle(ScreenShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The event is built inside queued work rather than on the network thread that decoded the
        // packet.
        ctx.get().enqueueWork(() -> Species.PROXY.screenShake(new ScreenShakeEvent(new Vec3(msg.x, msg.y, msg.z), msg.duration, msg.force, msg.distance, msg.groundRequired)));
        ctx.get().setPacketHandled(true);
    }

}
