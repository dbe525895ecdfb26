// Stand-in for Forge's SimpleChannel: each registered packet is encoded, decoded and handled on the
// receiving side; to the client only when the recipient is the client's own player.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    /**
     * The index is ignored and packets are found by class alone, unlike Forge, which uses the
     * index to tell packets apart.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /** Stand-in: the packet classes registered, in order. */
    public Iterable<Class<?>> registeredMessages() { return messages.keySet(); }

    /**
     * Delivers at once, and only to the client's own player, with a null sender; other recipients
     * get nothing, unlike Forge, which sends to each one.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft minecraft = Minecraft.getInstance();
        for (ServerPlayer player : target.players().get()) {
            if (player == minecraft.getServerPlayer()) deliver(message, new NetworkEvent.Context(null));
        }
    }

    public <M> void sendToServer(M message) {
        deliver(message, new NetworkEvent.Context(Minecraft.getInstance().getServerPlayer()));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registered.encoder().accept(message, buffer);
        M decoded = registered.decoder().apply(buffer);
        registered.handler().accept(decoded, () -> context);
    }
}
