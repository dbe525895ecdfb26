/*
 * Checks rules a disguise keeps beyond drawing: a remote player's creative flight reaching the
 * client, what a disguise body tick may change, how far the third-person camera pulls back for
 * large disguises, and glow colours from registered cosmetics. Each test starts its own TestGame,
 * puts on a mask, ticks, and reads the resulting state on the server or the client.
 * insideGhastTick is shared between the ghast behaviour composed in one test and that test's body;
 * it is set only around a single tick and cleared in a finally block.
 */
package com.zenrivo.species.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.species.TestGame;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseCosmetics;
import com.zenrivo.species.api.disguise.SpeciesAPI;
import com.zenrivo.species.server.disguise.cosmetic.DisguiseCosmeticRegistry;
import com.zenrivo.species.server.disguise.dsl.WearerPredicates;
import com.zenrivo.species.server.disguise.panacea.DisguiseTopologyRegistry;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DisguiseRulesTest {

    /** What the ghast's composed behaviour does in its next body tick; null does nothing. */
    private static volatile Runnable insideGhastTick;

    @Test
    void aRemotePlayersCreativeFlightReachesTheClient() {
        TestGame game = TestGame.start();
        ServerPlayer flyer = game.server.addPlayer("Flyer", 3, 64, 0);
        game.tick(1);
        // The flag is set on the server player, so the client copy only shows it after a tick
        // carries it over.
        assertFalse(WearerPredicates.isCreativeFlying(TestGame.client(flyer)));
        flyer.getAbilities().flying = true;
        game.tick(1);
        assertTrue(WearerPredicates.isCreativeFlying(TestGame.client(flyer)));
    }

    @Test
    void insideABodyTickOnlyTheBodyItselfMayBeChanged() {
        TestGame game = TestGame.start();
        // The composed postTick runs the current action only on the server, so the checks below
        // concern server-side changes.
        SpeciesAPI.composeBehavior(EntityType.GHAST, new DisguiseBehavior() {
            @Override
            public void postTick(LivingEntity wearer, LivingEntity disguise) {
                // Read once, so the null check and the call see the same value.
                Runnable action = insideGhastTick;
                if (action != null && !wearer.level().isClientSide) action.run();
            }
        });
        ServerPlayer other = game.server.addPlayer("Other", 3, 64, 0);
        Cow cow = EntityType.COW.create(game.server.overworld());
        game.server.overworld().addFreshEntity(cow);
        // The chest block entity stands alone, not placed in any level.
        ChestBlockEntity chest = new ChestBlockEntity(BlockPos.ZERO, Blocks.CHEST.defaultBlockState());
        ItemStack own = new ItemStack(Items.STICK, 2);
        game.player.getInventory().items.set(0, own);
        TestGame.wearMask(game.player, "minecraft:ghast");
        game.tick(1);
        // Set after the mask is on, so the mutations later find three sticks in slot 1.
        other.getInventory().setItem(1, new ItemStack(Items.STICK, 3));
        LivingEntity[] body = new LivingEntity[1];
        ItemStack[] read = new ItemStack[1];
        // Each step targets something other than the body except the last two. The same lambda
        // runs once inside the ghast's tick and once outside, to compare the outcomes.
        Runnable mutations = () -> {
            // A read hands out a copy, which may be changed; the stack itself stays as it was.
            read[0] = other.getInventory().getItem(1);
            read[0].setCount(1);
            other.getInventory().setItem(0, new ItemStack(Items.DIAMOND));
            chest.setItem(0, new ItemStack(Items.DIAMOND));
            own.setCount(5);
            cow.setDeltaMovement(0, 1, 0);
            game.server.getCommands().performPrefixedCommand(new CommandSourceStack(game.player), "/kill @e");
            body[0] = ((com.zenrivo.species.mixin_util.LivingEntityAccess) game.player).getDisguisedEntity();
            body[0].setDeltaMovement(0, 2, 0);
        };
        try {
            insideGhastTick = mutations;
            game.tick(1);
        } finally {
            insideGhastTick = null;
        }
        // Inside the tick, the other player's inventory, the chest, the wearer's own stack, the
        // cow and the command dispatcher are all unchanged.
        assertTrue(other.getInventory().getItem(0).isEmpty());
        assertTrue(chest.getItem(0).isEmpty());
        assertEquals(2, own.getCount());
        assertEquals(Vec3.ZERO, cow.getDeltaMovement());
        assertTrue(game.server.getCommands().performed.isEmpty());
        // Only the disguise body itself took the change.
        assertEquals(new Vec3(0, 2, 0), body[0].getDeltaMovement());
        assertEquals(1, read[0].getCount());
        // The copy handed out by the read was set to 1, while the stack in slot 1 still holds 3.
        assertEquals(3, other.getInventory().getItem(1).getCount());

        // Run outside any body tick, the same mutations all take effect, including exactly one
        // performed command.
        mutations.run();
        assertEquals(Items.DIAMOND, other.getInventory().getItem(0).getItem());
        assertEquals(Items.DIAMOND, chest.getItem(0).getItem());
        assertEquals(5, own.getCount());
        assertEquals(new Vec3(0, 1, 0), cow.getDeltaMovement());
        assertEquals(1, game.server.getCommands().performed.size());
    }

    @Test
    void aDisguiseOverTwoBlocksPullsTheThirdPersonCameraBack() {
        TestGame game = TestGame.start();
        Camera camera = new Camera();
        TestGame.wearMask(game.player, "minecraft:pig");
        game.tick(1);
        camera.setup(Minecraft.getInstance().player, true, false, 1.0F);
        // A pig disguise leaves the default third-person distance of 4.
        assertEquals(4.0, camera.getDistance(), 1.0E-4);

        TestGame.wearMask(game.player, "minecraft:ghast");
        game.tick(1);
        camera.setup(Minecraft.getInstance().player, true, false, 1.0F);
        // Expects 7.0: 4 plus 1.5 for each block over two, with the ghast counted as 4 here.
        assertEquals(4.0 + (4.0 - 2.0) * 1.5, camera.getDistance(), 1.0E-4);

        // A type held at 40 blocks at the least would put it 61 back: it stops at 48.
        DisguiseTopologyRegistry.registerCameraSize(EntityType.COW, 1.0F, 40.0F);
        TestGame.wearMask(game.player, "minecraft:cow");
        game.tick(1);
        camera.setup(Minecraft.getInstance().player, true, false, 1.0F);
        assertEquals(48.0, camera.getDistance(), 1.0E-4);
    }

    @Test
    void registeredCosmeticsOverrideTheWearersGlowColour() {
        TestGame game = TestGame.start();
        // The cow's cosmetics always return pure green as the glow colour.
        DisguiseCosmeticRegistry.register(EntityType.COW, new DisguiseCosmetics() {
            @Override
            public Integer overrideGlowColor(LivingEntity wearer, LivingEntity disguise) {
                return 0x00FF00;
            }
        });
        TestGame.wearMask(game.player, "minecraft:pig");
        game.tick(1);
        // The pig has no registered cosmetics, so the team colour stays white.
        assertEquals(0xFFFFFF, Minecraft.getInstance().player.getTeamColor());
        TestGame.wearMask(game.player, "minecraft:cow");
        game.tick(1);
        // Wearing the cow, the registered override replaces the wearer's team colour.
        assertEquals(0x00FF00, Minecraft.getInstance().player.getTeamColor());
    }
}
