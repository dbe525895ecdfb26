// Stand-in for Minecraft's ServerLevel: the server's level, its players, who tracks whom, particles sent to the client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public List<ServerPlayer> players() { return players; }

    /** Every other player in the level tracks an entity. */
    public List<ServerPlayer> trackersOf(Entity entity) {
        return players.stream().filter(player -> player != entity).toList();
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        if (entity instanceof ServerPlayer player) players.add(player);
        // The client gets the entity before anything tracking it sends, as the spawn packet goes first.
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getSingleplayerServer() == server) minecraft.syncEntities();
        if (entity instanceof ServerPlayer player) {
            for (Entity other : getAllEntities()) {
                if (other != player) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            }
        }
        for (ServerPlayer tracker : trackersOf(entity)) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(tracker, entity));
        return true;
    }

    /** Block changes reach the client's level at once. */
    @Override
    public boolean setBlock(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null && minecraft.getSingleplayerServer() == server) minecraft.level.setBlock(pos, state, flags);
        return super.setBlock(pos, state, flags);
    }

    /** The block entity's update packet reaches the client's block entity at once. */
    @Override
    public void sendBlockUpdated(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState oldState, net.minecraft.world.level.block.state.BlockState newState, int flags) {
        Minecraft minecraft = Minecraft.getInstance();
        var blockEntity = getBlockEntity(pos);
        var packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (packet == null || minecraft.level == null || minecraft.getSingleplayerServer() != server) return;
        var copy = minecraft.level.getBlockEntity(pos);
        if (copy != null && packet.getTag() != null) copy.load(packet.getTag());
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        players.remove(entity);
    }

    /** Recorded, and sent as the particles packet to this client when its player is within 32 blocks. */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SpawnedParticle(options, x, z, count));
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null || minecraft.getSingleplayerServer() != server
                || minecraft.player.distanceToSqr(new Vec3(x, y, z)) > 32 * 32) return count;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeUtf(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()).toString());
        options.writeToNetwork(buf);
        ParticleOptions received = read(BuiltInRegistries.PARTICLE_TYPE.get(new ResourceLocation(buf.readUtf())), buf);
        // The client's side of the packet, as the game handles it: one particle moving by the spread
        // times the speed, or count particles spread about the point.
        RandomSource random = minecraft.level.random;
        if (count == 0) minecraft.level.addParticle(received, x, y, z, dx * speed, dy * speed, dz * speed);
        for (int i = 0; i < count; i++) {
            minecraft.level.addParticle(received, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
        return count;
    }

    private static <T extends ParticleOptions> T read(ParticleType<T> type, FriendlyByteBuf buf) {
        return type.getDeserializer().fromNetwork(type, buf);
    }

    @Override
    public void broadcastEntityEvent(Entity entity, byte event) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity copy = minecraft.level == null ? null : minecraft.level.getEntity(entity.getId());
        if (copy != null) copy.handleEntityEvent(event);
    }
}
