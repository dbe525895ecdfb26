/*
 * Runs each of the mod's own mobs as a worn disguise in a started game, checking on both the
 * server body and the client's copy. It checks what a special action press does, such as poses,
 * timers, sounds, tongue phases and targets, and stacked companions. It also checks the tilt and
 * flapping tied to the wearer's flight. A Flaminco is also drawn through its real renderer into a
 * counting buffer. Each test starts its own game under its own player name.
 */
package com.zenrivo.species.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.species.TestGame;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrivo.species.client.model.update_4.FlamincoModel;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.registry.SpeciesNetwork;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.disguise.panacea.DisguiseTopologyRegistry;
import com.zenrivo.species.server.entity.mob.update_1.Birt;
import com.zenrivo.species.server.entity.mob.update_1.Stackatick;
import com.zenrivo.species.server.entity.mob.update_2.Treeper;
import com.zenrivo.species.server.entity.mob.update_3.Bewereager;
import com.zenrivo.species.server.entity.mob.update_3.CliffHanger;
import com.zenrivo.species.server.entity.mob.update_3.Droul;
import com.zenrivo.species.server.entity.mob.update_3.LeafHanger;
import com.zenrivo.species.server.entity.mob.update_4.Flaminco;
import com.zenrivo.species.server.entity.util.SpeciesPose;
import com.zenrivo.species.server.packet.DisguiseSpecialActionAckPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The special actions and flight of the mod's own mobs worn as disguises. */
class DisguiseMobsTest {

    /**
     * Set by wear, or by the render test, before use; the helpers below read them and only work
     * once a test has started its game.
     */
    private TestGame game;
    private ServerPlayer player;

    /** A game whose player (named after the test) wears the disguise. */
    private LivingEntity wear(String name, String disguise) {
        game = TestGame.start(name);
        player = game.player;
        return game.wear(disguise);
    }

    /** The tongue's phase on the server's body and the client's, as the special action state carries it. */
    private String phases(String key) {
        // Captures the special action state once from the server's wearer and body and once from
        // their client copies, then joins the two values for a key with a space, so "GRAPPLE
        // GRAPPLE" means both sides agree.
        return SpecialActionSync.capture(player, TestGame.body(player)).getString(key) + " "
            + SpecialActionSync.capture(TestGame.client(player), game.clientBody()).getString(key);
    }

    private long sounds(SoundEvent sound) {
        // Counts the entries with exactly this event in the level's list of played sounds, over
        // the whole test so far.
        return player.level().sounds.stream().filter(played -> played.sound() == sound).count();
    }

    @Test
    void theBewereagerRoarsAndHowlsOncePerRoar() {
        LivingEntity body = wear("Bewereager", "species:bewereager");
        game.press(1);
        assertEquals(Pose.ROARING, body.getPose());
        assertEquals(Pose.ROARING, game.clientBody().getPose());
        // The first sound recorded is the roar's, played at volume 4.
        assertEquals(4.0F, player.level().sounds.get(0).volume());
        // A second press while still roaring adds no second howl.
        game.press(1);
        assertEquals(1, sounds(SpeciesSoundEvents.BEWEREAGER_HOWL.get()));

        // The roar ends on both sides once it has lasted its length; a later press roars again.
        game.tick(Bewereager.ROAR_DURATION);
        assertEquals(Pose.STANDING, body.getPose());
        assertEquals(Pose.STANDING, game.clientBody().getPose());
        game.press(1);
        assertEquals(Pose.ROARING, body.getPose());
        assertEquals(2, sounds(SpeciesSoundEvents.BEWEREAGER_HOWL.get()));
    }

    @Test
    void theBirtSignalsAndGlidesWithItsWearer() {
        Birt body = (Birt) wear("Birt", "species:birt");
        game.press(1);
        // The press sets the antenna timer to 60 on both sides, and ten ticks later it reads 50,
        // one less per tick.
        assertEquals(60, body.antennaTicks);
        assertEquals(60, ((Birt) game.clientBody()).antennaTicks);
        assertEquals(1, sounds(SpeciesSoundEvents.BIRT_SEARCH.get()));
        game.tick(10);
        assertEquals(50, body.antennaTicks);

        // Both bodies take the fall-flying pose one tick after elytra flight starts, and the
        // client body stands again one tick after it ends.
        player.setFallFlying(true);
        game.tick(1);
        assertEquals(Pose.FALL_FLYING, body.getPose());
        assertEquals(Pose.FALL_FLYING, game.clientBody().getPose());
        player.setFallFlying(false);
        game.tick(1);
        assertEquals(Pose.STANDING, game.clientBody().getPose());
    }

    @Test
    void theTreeperPlantsAndUprootsOnBothSides() {
        Treeper body = (Treeper) wear("Treeper", "species:treeper");
        game.press(1);
        assertTrue(body.isPlanted() && ((Treeper) game.clientBody()).isPlanted());
        assertEquals(Pose.DIGGING, game.clientBody().getPose());

        // A state-only snapshot (as a tracker gets) uproots the client body at once, with no emerging pose.
        body.setPlanted(false);
        // The snapshot is captured after the body was set unplanted, so it carries the uprooted
        // state straight to this player.
        SpeciesNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
            new DisguiseSpecialActionAckPacket(player.getId(), false, true, SpecialActionSync.capture(player, body)));
        assertFalse(((Treeper) game.clientBody()).isPlanted());
        assertEquals(Pose.STANDING, game.clientBody().getPose());

        // Pressing plants the body again, and unlike the snapshot, the next press brings the
        // emerging pose on the client.
        game.press(1);
        assertTrue(body.isPlanted());
        game.press(1);
        assertEquals(Pose.EMERGING, game.clientBody().getPose());
    }

    @Test
    void theCliffHangerGrapplesACeilingThenLaunchesDownAndFeeds() {
        CliffHanger body = (CliffHanger) wear("Cliff", "species:cliff_hanger");
        // A stone block 16 above the player at y 64 gives the grapple a ceiling, and the client's
        // target sits at y 80.
        game.server.overworld().setBlock(new BlockPos(0, 80, 0), Blocks.STONE.defaultBlockState(), 3);
        game.press(1);
        assertEquals("GRAPPLE GRAPPLE", phases("CliffHangerPhase"));
        assertEquals(80, ((CliffHanger) game.clientBody()).getTargetPos().y, 0.1);
        assertEquals(1, sounds(SpeciesSoundEvents.CLIFF_HANGER_ATTACH.get()));
        game.press(1);
        assertEquals("IDLE IDLE", phases("CliffHangerPhase"));

        // Hanging under a block: the tongue launches its full reach down.
        game.server.overworld().setBlock(new BlockPos(0, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        // The block at y 65 sits just above the player's head, so one tick off the ground makes
        // the body attached.
        player.setOnGround(false);
        game.tick(1);
        assertTrue(body.isAttached());
        game.press(1);
        // Launched while hanging, the target lies 32 blocks below y 64, at y 32.
        assertEquals(64 - 32, ((CliffHanger) game.clientBody()).getTargetPos().y, 1.0E-4);
        game.tick(5);
        game.press(1);
        // Retract (about 22 ticks at 1.5 a tick), then three bites of 10 ticks.
        game.tick(30);
        assertEquals("BITE BITE", phases("CliffHangerPhase"));
        assertTrue(body.getJawSnapTicks() > 0 && ((CliffHanger) game.clientBody()).getJawSnapTicks() > 0);
        game.tick(30);
        assertEquals(3, sounds(SpeciesSoundEvents.CLIFF_HANGER_ATTACK.get()));
        assertEquals("IDLE IDLE", phases("CliffHangerPhase"));
    }

    @Test
    void theLeafHangerCastsOnlyInWaterAndFeeds() {
        LeafHanger body = (LeafHanger) wear("Leaf", "species:leaf_hanger");
        game.press(1);
        // Out of water, the press leaves the tongue idle and plays no sound.
        assertEquals("IDLE IDLE", phases("LeafHangerPhase"));
        assertEquals(0, player.level().sounds.size());

        // Fills the player's column from y 64 to 67 with water, so the cast target is the top of
        // the column at y 68.
        for (int y = 64; y <= 67; y++) game.server.overworld().setBlock(new BlockPos(0, y, 0), Blocks.WATER.defaultBlockState(), 3);
        game.tick(1);
        game.press(1);
        assertEquals("CAST CAST", phases("LeafHangerPhase"));
        assertEquals(68, ((LeafHanger) game.clientBody()).getTargetPos().y, 1.0E-4);
        // press(60) presses once more and then ticks 60 times, by which point three attacks have
        // played and both sides are idle.
        game.press(60);
        assertEquals(3, sounds(SpeciesSoundEvents.LEAF_HANGER_ATTACK.get()));
        assertEquals("IDLE IDLE", phases("LeafHangerPhase"));
    }

    @Test
    void theStackatickStacksCompanionsThatFollowItsWearer() {
        Stackatick body = (Stackatick) wear("Stackatick", "species:stackatick");
        // Without sneaking, the press adds no companion.
        game.press(1);
        assertEquals(0, companions(player).size());

        // The tick lets the sneaking flag take effect, and then each press adds one companion on
        // both sides.
        player.setShiftKeyDown(true);
        game.tick(1);
        for (int level = 1; level <= 3; level++) {
            game.press(1);
            assertEquals(level, companions(player).size());
            assertEquals(level, companions(TestGame.client(player)).size());
        }
        // After a tick, the dye and colour set on the body show on the top companion.
        body.setDyed(true);
        body.setColor(0x3366CC);
        game.tick(1);
        List<Entity> stack = companions(player);
        // While sneaking, the companions sit 0.5 apart starting at y 64.5: 64.5, 65.0 and 65.5.
        for (int i = 0; i < 3; i++) assertEquals(64 + 0.5 + i * 0.5, stack.get(i).getY(), 1.0E-6);
        assertTrue(((Stackatick) stack.get(2)).isDyed());
        assertEquals(0x3366CC, ((Stackatick) stack.get(2)).getColor());

        player.setShiftKeyDown(false);
        player.moveTo(3, 64, 2);
        game.tick(1);
        // Standing and moved to (3, 64, 2), the middle companion follows to x 3 and y 64 + 0.8125
        // + 0.5 = 65.3125.
        assertEquals(64 + 0.8125 + 0.5, stack.get(1).getY(), 1.0E-6);
        assertEquals(3, stack.get(1).getX(), 1.0E-6);

        player.setShiftKeyDown(true);
        game.tick(1);
        // A press with three companions clears them all on both sides, and the next press starts a
        // new stack of one.
        game.press(1);
        assertEquals(0, companions(player).size() + companions(TestGame.client(player)).size());
        game.press(1);
        Entity last = companions(player).get(0);
        // Taking the mask off removes the remaining companion after a tick.
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        game.tick(1);
        assertTrue(last.isRemoved());
    }

    private static List<Entity> companions(LivingEntity wearer) {
        // Companions are collected from the wearer together with its disguise body, so for the
        // client side both come from the client's copies.
        return DisguiseTopologyRegistry.collectSubEntities(wearer, TestGame.body(wearer));
    }

    @Test
    void theDroulTiltsAndFlapsWhileItsWearerFlies() {
        Droul body = (Droul) wear("Droul", "species:droul");
        // Pitch 30 is set before the first tick and yaw -10 before the second, after which the
        // body reads pitch 30 and roll 10 on both sides.
        player.setFallFlying(true);
        player.setXRot(30);
        game.tick(1);
        player.setYRot(-10);
        game.tick(1);
        assertEquals(30, body.flightPitch);
        assertEquals(10, body.flightRoll);
        assertEquals(10, ((Droul) game.clientBody()).flightRoll);
        // A flap every 45 ticks of flight, the first at the 45th.
        game.tick(42);
        assertEquals(0, sounds(SpeciesSoundEvents.DROUL_FLAP.get()));
        game.tick(1);
        assertEquals(1, sounds(SpeciesSoundEvents.DROUL_FLAP.get()));
        game.tick(45);
        assertEquals(2, sounds(SpeciesSoundEvents.DROUL_FLAP.get()));

        player.setFallFlying(false);
        game.tick(1);
        // One tick after the flight ends, the tilt and its previous-tick values are all back to 0.
        assertEquals(0, body.flightPitch + body.flightRoll + body.prevFlightPitch + body.prevFlightRoll);
    }

    @Test
    void theFlamincoFlapsWhileItsWearerFlies() {
        Flaminco body = (Flaminco) wear("Flaminco", "species:flaminco");
        player.setFallFlying(true);
        game.tick(1);
        Flaminco client = (Flaminco) game.clientBody();
        assertTrue(body.isFlying() && client.isFlying());
        assertEquals(SpeciesPose.FLAPPING.get(), client.getPose());
        // The start tick is read after the first tick of flight; it stays the same for 58 more
        // ticks and moves on by 60 at the 59th, so the flap restarts every 60 ticks.
        long started = body.flapAnimationState.getStartTick();
        game.tick(58);
        assertEquals(started, body.flapAnimationState.getStartTick());
        game.tick(1);
        assertEquals(started + 60, body.flapAnimationState.getStartTick());

        player.setFallFlying(false);
        game.tick(1);
        // Landing stops the flap animation as well as clearing the flying flag.
        assertFalse(body.isFlying() || body.flapAnimationState.isStarted());
        assertEquals(Pose.STANDING, body.getPose());
    }

    @Test
    void theFlamincoRendersWithItsModel() {
        game = TestGame.start("FlamincoRender");
        // The Flaminco is spawned with no wearer and is drawn from its client copy after a tick.
        Flaminco flaminco = SpeciesEntities.FLAMINCO.get().create(game.server.overworld());
        game.server.overworld().addFreshEntity(flaminco);
        game.tick(1);
        Flaminco client = TestGame.client(flaminco);
        var renderer = (LivingEntityRenderer<Flaminco, ?>) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(client);
        assertInstanceOf(FlamincoModel.class, renderer.getModel());

        // Standing it shows body, hat, leg feathers and legs (15 boxes); flying in the air, its wings instead of its legs (10).
        Drawn drawn = new Drawn();
        renderer.render(client, 0, 0, new PoseStack(), drawn, 0);
        // Each box draws 24 vertices (6 faces of 4), so 15 boxes give 360.
        assertEquals(15 * 24, drawn.vertices);
        // Flying and off-ground are set on the server entity, and the tick carries them to the
        // client copy before the second draw: 10 boxes, 240 vertices.
        flaminco.setFlying(true);
        flaminco.setOnGround(false);
        game.tick(1);
        drawn = new Drawn();
        renderer.render(client, 0, 0, new PoseStack(), drawn, 0);
        assertEquals(10 * 24, drawn.vertices);
    }

    /** Buffers that count the vertices drawn and keep the last one's alpha. */
    static final class Drawn implements MultiBufferSource {
        /**
         * Counts the vertices from every buffer handed out, whatever the render type.
         */
        int vertices;
        int alpha;

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Each call returns a new sink, but all of them update this object's two fields.
            return TestGame.vertexSink(vertex -> vertices++, a -> alpha = a);
        }
    }
}
