// Stand-in for Minecraft's Minecraft (the client): the integrated game, one server and this client; a tick
// runs the server, sends its entities to the client copies (same id and UUID), then ticks the client.
package net.minecraft.client;

import java.util.Objects;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;

public class Minecraft {
    private static Minecraft instance = new Minecraft(new Options());
    private MinecraftServer server;
    /** Who this client plays as: the first player to join the game. */
    private GameProfile profile;
    /** That player on the server while it is in the game; packets to it reach this client. */
    private ServerPlayer serverPlayer;
    public ClientLevel level;
    public LocalPlayer player;
    public ParticleEngine particleEngine;
    public final Options options;
    public static final boolean ON_OSX = false;
    public final GameRenderer gameRenderer = new GameRenderer();
    private final RenderTarget mainRenderTarget = new TextureTarget(854, 480, true, ON_OSX);
    public final Font font = new Font();
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private EntityModelSet entityModels;
    private EntityRenderDispatcher entityRenderDispatcher;
    private BlockEntityRenderDispatcher blockEntityRenderDispatcher;

    private Minecraft(Options options) { this.options = options; }

    public static Minecraft getInstance() { return instance; }

    /** Stand-in: starts a new integrated game; the first player to join is this client's, also when it joins again. */
    public static MinecraftServer startGame() {
        instance = new Minecraft(instance.options);
        instance.server = new MinecraftServer();
        instance.level = new ClientLevel();
        instance.particleEngine = new ParticleEngine(instance.level);
        return instance.server;
    }

    public MinecraftServer getSingleplayerServer() { return server; }

    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }

    /** Stand-in: the server player whose packets reach this client. */
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    public boolean isSameThread() { return true; }

    /** Stand-in: the client leaves the game; its level is unloaded and an empty one waits for its next join. */
    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        level = new ClientLevel();
        particleEngine = new ParticleEngine(level);
        player = null;
        serverPlayer = null;
    }

    /** Shows a screen (null closes it) in a GUI of 427 x 240 scaled pixels. */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public SoundManager getSoundManager() { return soundManager; }

    /** The model layers and renderers are built on first use, once the mod has registered its own. */
    public EntityModelSet getEntityModels() {
        if (entityModels == null) entityModels = new EntityModelSet();
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        if (entityRenderDispatcher == null) entityRenderDispatcher = new EntityRenderDispatcher(getEntityModels());
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        if (blockEntityRenderDispatcher == null) blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
        return blockEntityRenderDispatcher;
    }

    public void tick() {
        server.tick();
        syncEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) screen.tick();
        level.tick();
        particleEngine.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Stand-in for the entity packets: copies appear, follow their server entity and leave with it. */
    public void syncEntities() {
        if (serverPlayer != null && serverPlayer.isRemoved()) disconnect();
        if (serverPlayer == null) {
            serverPlayer = server.overworld().players().stream()
                .filter(candidate -> profile == null || candidate.getUUID().equals(profile.getId())).findFirst().orElse(null);
            if (serverPlayer == null) return;
            profile = serverPlayer.getGameProfile();
        }
        for (Entity copy : level.getAllEntities()) {
            Entity source = server.overworld().getEntity(copy.getId());
            if (source == null || source.isRemoved()) {
                copy.onClientRemoval();
                copy.remove(source == null ? Entity.RemovalReason.DISCARDED : source.getRemovalReason());
            }
        }
        for (Entity source : server.overworld().getAllEntities()) {
            Entity copy = level.getEntity(source.getId());
            if (copy == null) {
                copy = createCopy(source);
                if (copy == null) continue;
                level.addFreshEntity(copy);
            }
            copy.xo = copy.getX();
            copy.yo = copy.getY();
            copy.zo = copy.getZ();
            copy.setPos(source.position());
            copy.setYRot(source.getYRot());
            copy.setXRot(source.getXRot());
            copy.setYHeadRot(source.getYHeadRot());
            copy.setOnGround(source.onGround());
            copy.setDeltaMovement(source.getDeltaMovement());
            copy.getEntityData().copyFrom(source.getEntityData());
            Entity vehicle = source.getVehicle() == null ? null : level.getEntity(source.getVehicle().getId());
            if (vehicle == null) copy.stopRiding(); else copy.startRiding(vehicle);
            if (source instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) {
                livingCopy.yBodyRot = living.yBodyRot;
                livingCopy.setFallFlying(living.isFallFlying());
                livingCopy.setHealth(living.getHealth());
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (!Objects.equals(living.getItemBySlot(slot).toString(), livingCopy.getItemBySlot(slot).toString())
                            || !Objects.equals(living.getItemBySlot(slot).getTag(), livingCopy.getItemBySlot(slot).getTag())) {
                        livingCopy.setItemSlot(slot, living.getItemBySlot(slot).copy());
                    }
                }
            }
            // Abilities reach only the client's own player, as their packet does.
            if (source == serverPlayer) {
                player.getAbilities().flying = serverPlayer.getAbilities().flying;
                player.getAbilities().instabuild = serverPlayer.getAbilities().instabuild;
            }
        }
    }

    private Entity createCopy(Entity source) {
        Entity copy;
        if (source instanceof ServerPlayer sourcePlayer) {
            if (serverPlayer == sourcePlayer) {
                player = new LocalPlayer(level, sourcePlayer.getGameProfile());
                copy = player;
            } else {
                copy = new RemotePlayer(level, sourcePlayer.getGameProfile());
            }
        } else {
            copy = source.getType().create(level);
            if (copy == null) return null;
        }
        copy.setId(source.getId());
        copy.setUUID(source.getUUID());
        copy.moveTo(source.getX(), source.getY(), source.getZ(), source.getYRot(), source.getXRot());
        return copy;
    }

}
