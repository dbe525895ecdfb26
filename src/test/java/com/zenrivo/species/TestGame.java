package com.zenrivo.species;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrivo.species.client.SpeciesKeyMappings;
import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.registry.SpeciesItems;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;

import org.joml.Vector3f;

/** Starts the stand-in game with the mod, as the README's example does. */
public final class TestGame {

    public final MinecraftServer server;
    public final ServerPlayer player;

    private TestGame(String playerName) {
        ModLoader.loadMod("com.zenrivo.species.Species");
        server = Minecraft.startGame();
        player = server.addPlayer(playerName, 0, 64, 0);
        tick(1);
    }

    public static TestGame start() {
        return new TestGame("Dev");
    }

    /** A game whose client player has its own name, so no behaviour state of another test's player (by UUID) reaches it. */
    public static TestGame start(String playerName) {
        return new TestGame(playerName);
    }

    /** The player right-clicks the top of the block at pos. */
    public void use(BlockPos pos) {
        var level = server.overworld();
        level.getBlockState(pos).use(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Minecraft.getInstance().tick();
    }

    /** This client's player presses the special action key, then the game ticks. */
    public void press(int ticksAfter) {
        SpeciesKeyMappings.SPECIAL_ACTION.click();
        tick(ticksAfter);
    }

    /** This client's player puts on a mask for the disguise; its server body after a tick. */
    public LivingEntity wear(String disguise) {
        wearMask(player, disguise);
        tick(1);
        return body(player);
    }

    /** The disguise body of this client's own player. */
    public LivingEntity clientBody() {
        return body(client(player));
    }

    /** The wearer's disguise body, or null. */
    public static LivingEntity body(LivingEntity wearer) {
        return ((LivingEntityAccess) wearer).getDisguisedEntity();
    }

    /** The client's copy of a server entity. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T client(T entity) {
        return (T) Minecraft.getInstance().level.getEntity(entity.getId());
    }

    /** Puts a Wicked Mask tagged with the entity id on the wearer's head, as /give with NBT would. */
    public static void wearMask(LivingEntity wearer, String disguise) {
        ItemStack mask = new ItemStack(SpeciesItems.WICKED_MASK.get());
        mask.getOrCreateTag().putString("Disguise", disguise);
        wearer.setItemSlot(EquipmentSlot.HEAD, mask);
    }

    /** A vertex consumer that hands each vertex's position, and each colour's alpha, to the test; the rest is dropped. */
    public static VertexConsumer vertexSink(Consumer<Vector3f> vertices, IntConsumer alphas) {
        return new VertexConsumer() {
            public VertexConsumer vertex(double x, double y, double z) { vertices.accept(new Vector3f((float) x, (float) y, (float) z)); return this; }
            public VertexConsumer color(int red, int green, int blue, int alpha) { alphas.accept(alpha); return this; }
            public VertexConsumer uv(float u, float v) { return this; }
            public VertexConsumer overlayCoords(int u, int v) { return this; }
            public VertexConsumer uv2(int u, int v) { return this; }
            public VertexConsumer normal(float x, float y, float z) { return this; }
            public void endVertex() {}
            public void defaultColor(int red, int green, int blue, int alpha) {}
            public void unsetDefaultColor() {}
        };
    }

    /** Ticks until the condition holds; fails after the given number of ticks. */
    public void tickUntil(java.util.function.BooleanSupplier condition, int maxTicks) {
        for (int i = 0; i < maxTicks && !condition.getAsBoolean(); i++) tick(1);
        org.junit.jupiter.api.Assertions.assertTrue(condition.getAsBoolean(), "not reached in " + maxTicks + " ticks");
    }
}
