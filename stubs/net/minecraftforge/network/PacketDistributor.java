// Stand-in for Forge's PacketDistributor: picks the server players a packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity -> ((ServerLevel) entity.level()).trackersOf(entity));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> {
        List<ServerPlayer> players = new ArrayList<>(((ServerLevel) entity.level()).trackersOf(entity));
        if (entity instanceof ServerPlayer self) players.add(self);
        return players;
    });
    /**
     * Only the integrated server's overworld players are searched, so a point in another dimension
     * reaches nobody, unlike Forge, which searches that dimension's players.
     */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(point -> net.minecraft.client.Minecraft.getInstance().getSingleplayerServer().overworld().players().stream()
        .filter(player -> player != point.excluded && player.level().dimension().equals(point.dim)
            && player.position().distanceToSqr(point.x, point.y, point.z) < point.r2)
        .toList());

    private final Function<T, List<ServerPlayer>> recipients;

    private PacketDistributor(Function<T, List<ServerPlayer>> recipients) { this.recipients = recipients; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> recipients.apply(input.get())); }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x;
        private final double y;
        private final double z;
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public static Supplier<TargetPoint> p(double x, double y, double z, double r, ResourceKey<Level> dim) {
            TargetPoint point = new TargetPoint(null, x, y, z, r * r, dim);
            return () -> point;
        }
    }
}
