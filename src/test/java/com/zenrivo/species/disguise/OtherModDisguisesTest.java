/*
 * Tests disguises as a vanilla fish and as mobs from other mods, named by id, each in a fresh
 * TestGame started by wear. Presses of the special action, crouching and the wearer's ground state
 * drive each case. Then the server body and game.clientBody() are checked for flops, counters,
 * phases, animations, modes and glow on both sides. The firekeeper case also draws its model and
 * molten layer to check the pose and alpha that a spin and a glow give.
 */
package com.zenrivo.species.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.Ignis;
import com.github.L_Ender.lionfishapi.server.animation.IAnimatedEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.spawn.SpawnEntities;
import com.zenrivo.spawn.client.model.FirekeeperModel;
import com.zenrivo.spawn.client.renderer.entity.layer.FirekeeperMoltenLayer;
import com.zenrivo.spawn.entity.Booby;
import com.zenrivo.spawn.entity.Dodo;
import com.zenrivo.spawn.entity.Firekeeper;
import com.zenrivo.species.TestGame;
import com.zenrivo.species.server.disguise.behaviors.SpawnFirekeeperSpecialActionBehavior;
import com.zenrivo.species.server.disguise.behaviors.SpawnFirekeeperSpecialActionBehavior.Mode;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;

import iceandfire.entity.Hippogryph;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Disguises as fish and as other mods' mobs, driven by reflection on their classes. */
class OtherModDisguisesTest {

    private TestGame game;
    private ServerPlayer player;

    /**
     * Starts a new game under the given name, so each call has its own game and player, and
     * returns the server body that the tests cast.
     */
    private LivingEntity wear(String name, String disguise) {
        game = TestGame.start(name);
        player = game.player;
        return game.wear(disguise);
    }

    /**
     * Ticks once so the body takes the new crouch state before the next press.
     */
    private void crouch(boolean crouching) {
        player.setShiftKeyDown(crouching);
        game.tick(1);
    }

    @Test
    void aFishOutOfWaterFlopsOnlyWhenItLandsAndKeepsItsHeadLevel() {
        Cod body = (Cod) wear("Fish", "minecraft:cod");
        assertFalse(body.onGround());
        // The wearer is held in the air for a tick and then set on the ground, so the next tick is
        // a landing.
        player.setOnGround(false);
        game.tick(1);
        player.setOnGround(true);
        game.tick(1);
        // The landing gives one flop and throws the fish up off the ground; a further tick adds
        // none, so only landing flops.
        assertEquals(1, flops());
        assertTrue(body.getDeltaMovement().y > 0 && !body.onGround());
        game.tick(1);
        assertEquals(1, flops());

        LivingEntity client = game.clientBody();
        client.setXRot(40);
        client.yHeadRot = 90;
        // preRender on the client body levels its pitch from 40 to 0 and turns its head to the
        // body's yaw.
        DisguiseBehaviorRegistry.get(client).preRender(TestGame.client(player), client, 0, false);
        assertEquals(0, client.getXRot());
        assertEquals(client.yBodyRot, client.yHeadRot);
    }

    /**
     * Counts all flop sounds the level has recorded so far, so an unchanged count means no new
     * flop.
     */
    private long flops() {
        return player.level().sounds.stream().filter(sound -> sound.sound() == SoundEvents.COD_FLOP).count();
    }

    @Test
    void aHippogryphOnTheGroundIsNeverAirborne() {
        Hippogryph body = (Hippogryph) wear("Hippogryph", "iceandfire:hippogryph");
        // Five ticks on the ground leave the airborne counter at 0; five in the air raise it to 5,
        // one per tick.
        game.tick(5);
        assertEquals(0, body.getAirBorneCounter());
        player.setOnGround(false);
        game.tick(5);
        assertEquals(5, body.getAirBorneCounter());
    }

    @Test
    void theDodoPecksAndTheBoobyDances() {
        Dodo dodo = (Dodo) wear("Dodo", "spawn:dodo");
        game.press(1);
        assertTrue(dodo.peckAnimationState.isStarted() && ((Dodo) game.clientBody()).peckAnimationState.isStarted());

        // wear starts a new game, so the booby is checked apart from the dodo.
        Booby booby = (Booby) wear("Booby", "spawn:booby");
        game.press(1);
        assertTrue(booby.danceAnimationState.isStarted() && ((Booby) game.clientBody()).danceAnimationState.isStarted());
    }

    @Test
    void ignisCyclesItsBossPhaseThroughTheAnimatedTransitions() {
        Ignis body = (Ignis) wear("Ignis", "cataclysm:ignis");
        // A press without crouching keeps phase 0; with crouching the next one starts PHASE_2.
        game.press(1);
        assertEquals(0, body.getBossPhase());
        crouch(true);

        game.press(1);
        assertSame(Ignis.PHASE_2, body.getAnimation());
        // By tick 34 phase 1 and the shield show on both sides; after 68 ticks in all, the length
        // PHASE_2 is created with, the animation is over.
        game.tick(34);
        assertEquals(1, body.getBossPhase());
        assertEquals(1, ((Ignis) game.clientBody()).getBossPhase());
        assertTrue(body.getShowShield());
        game.tick(34);
        assertSame(IAnimatedEntity.NO_ANIMATION, body.getAnimation());

        // The next press plays PHASE_3; by tick 58 phase 2 holds and the shield is off on both
        // sides, and 62 more ticks make the 120 given to PHASE_3.
        game.press(1);
        assertSame(Ignis.PHASE_3, ((Ignis) game.clientBody()).getAnimation());
        game.tick(58);
        assertEquals(2, body.getBossPhase());
        assertFalse(body.getShowShield() || ((Ignis) game.clientBody()).getShowShield());
        game.tick(62);

        // A third press wraps back to phase 0 with the shield on both sides.
        game.press(1);
        assertEquals(0, body.getBossPhase() + ((Ignis) game.clientBody()).getBossPhase());
        assertTrue(body.getShowShield() && ((Ignis) game.clientBody()).getShowShield());
    }

    /** Spawn's model and molten layer, drawn for a spinning disguise at glow 0.5, then for an ordinary firekeeper. */
    private static void assertSpawnModelDrawsTheSpinAndTheGlow(Firekeeper body) {
        // A model baked from its own body layer; drawn keeps the alpha the molten layer draws
        // with.
        FirekeeperModel model = new FirekeeperModel(FirekeeperModel.createBodyLayer().bakeRoot());
        ModelPart parts = model.root().getChild("all").getChild("allRot").getChild("body");
        DisguiseMobsTest.Drawn drawn = new DisguiseMobsTest.Drawn();
        model.setupAnim(body, 0, 0, body.tickCount, 0, 0);
        new FirekeeperMoltenLayer(model).render(new PoseStack(), drawn, 0, body, 0, 0, 0, body.tickCount, 0, 0);
        // The spin holds the arms anchored 5 units down, and the front plane is shrunk away.
        assertEquals(-5, parts.getChild("leftArm").y, 1.0E-4);
        assertEquals(0, parts.getChild("torso").getChild("frontPlane").xScale);
        // 127, against 255 for the plain firekeeper below, is the alpha for the glow of 0.5.
        assertEquals(127, drawn.alpha);

        Firekeeper plain = SpawnEntities.FIREKEEPER.create(body.level());
        plain.awakeningAnimationState.start(0);
        // A plain firekeeper awakening at tick 10 poses with its arm 10 down and the front plane
        // at full scale, unlike the disguise.
        model.setupAnim(plain, 0, 0, 10, 0, 0);
        new FirekeeperMoltenLayer(model).render(new PoseStack(), drawn, 0, plain, 0, 0, 0, 10, 0, 0);
        assertEquals(-10, parts.getChild("leftArm").y, 1.0E-4);
        assertEquals(1, parts.getChild("torso").getChild("frontPlane").xScale);
        assertEquals(255, drawn.alpha);
    }

    @Test
    void theFirekeeperAwakensSpinsAndGlows() {
        Firekeeper body = (Firekeeper) wear("Firekeeper", "spawn:firekeeper");
        // A new firekeeper disguise starts in INVERSE_AWAKENING and after 40 ticks is held
        // dormant.
        assertEquals(Mode.INVERSE_AWAKENING, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(body));
        game.tick(40);
        assertEquals(Mode.HELD_DORMANT, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(game.clientBody()));

        crouch(true);
        // Forty presses while crouching awaken it on both sides.
        game.press(40);
        assertEquals(Mode.HELD_AWAKENED, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(body));
        assertEquals(Mode.HELD_AWAKENED, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(game.clientBody()));
        crouch(false);

        game.press(1);
        assertEquals(Mode.ANCHOR_DOWN, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(body));
        assertTrue(body.awakeningAnimationState.isStarted());
        // Pressing on through the 15 anchor ticks; the last three presses land in the spin loop.
        for (int i = 0; i < 17; i++) game.press(1);
        assertEquals(Mode.SPIN_LOOP, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(game.clientBody()));
        // During the spin the glow stands at 0.5 on both sides.
        assertEquals(0.5F, SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(body), 1.0E-5);
        assertEquals(0.5F, SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(game.clientBody()), 1.0E-5);
        assertSpawnModelDrawsTheSpinAndTheGlow((Firekeeper) game.clientBody());
        // With no more presses the spin winds down: BRAKE after 8 ticks, RECOVER after 14 more,
        // NONE after 17 more, when the awakening animation stops.
        game.tick(8);
        assertEquals(Mode.BRAKE, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(body));
        game.tick(14);
        assertEquals(Mode.RECOVER, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(body));
        game.tick(17);
        assertEquals(Mode.NONE, SpawnFirekeeperSpecialActionBehavior.getCurrentMode(body));
        assertFalse(body.awakeningAnimationState.isStarted());

        float glow = SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(body);
        game.tick(10);
        float faded = SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(body);
        assertTrue(faded < glow);
        player.setRemainingFireTicks(100);
        game.tick(10);
        // On fire the glow rises 0.005 a tick, so 10 ticks add 0.05 to the faded value.
        assertEquals(faded + 10 * 0.005F, SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(body), 1.0E-4);
        // The client reads the on-fire flag the server syncs, so its glow rises alike; in lava it rises faster.
        assertEquals(SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(body), SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(game.clientBody()), 1.0E-5);
        player.level().setBlock(player.blockPosition(), Blocks.LAVA.defaultBlockState(), 3);
        game.tick(4);
        // In lava it rises 0.025 a tick, so 4 ticks add 0.1 on top.
        assertEquals(faded + 10 * 0.005F + 4 * 0.025F, SpawnFirekeeperSpecialActionBehavior.getDisguiseGlowLevel(game.clientBody()), 1.0E-4);
    }
}
