/*
 * Tests the mask disguise through TestGame, which runs a server and a client together. Wearing a
 * mask gives the wearer a body on each side that follows it and runs composed hooks. The body goes
 * when the mask is taken off or names an unknown mob. Further tests cover the special action's
 * trip from press to server to client, state parked until a client body exists, bodies rebuilt
 * with kept state on rejoin or respawn, and release on disconnect. A cow behaviour composed once
 * writes each hook call into COW_HOOKS, which every test clears first, so the order of hooks per
 * side can be compared.
 */
package com.zenrivo.species.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.species.TestGame;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.SpeciesAPI;
import com.zenrivo.species.registry.SpeciesConfig;
import com.zenrivo.species.server.disguise.DisguiseTickContext;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.disguise.dsl.WearerPredicates;
import com.zenrivo.species.server.disguise.panacea.DisguiseTopologyRegistry;
import com.zenrivo.species.server.entity.mob.update_1.Stackatick;
import com.zenrivo.species.server.entity.mob.update_2.Treeper;
import com.zenrivo.species.server.entity.mob.update_3.CliffHanger;
import com.zenrivo.species.server.packet.DisguiseSpecialActionPacket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DisguiseTest {

    /** The hooks run on cow bodies, with their side, recorded by a behaviour composed as a caller would. */
    private static final List<String> COW_HOOKS = new CopyOnWriteArrayList<>();

    /**
     * Set fresh for each test by start(); composeRecorder starts a game of its own before any test
     * runs.
     */
    private TestGame game;

    /**
     * Runs once for the class: the game is started first, and the cow behaviour composed after it
     * stays in place for every test, each hook adding one COW_HOOKS entry.
     */
    @BeforeAll
    static void composeRecorder() {
        TestGame.start();
        SpeciesAPI.composeBehavior(EntityType.COW, new DisguiseBehavior() {
            @Override public void preTick(LivingEntity wearer, LivingEntity disguise) { record("pre", disguise); }
            @Override public void postTick(LivingEntity wearer, LivingEntity disguise) { record("post", disguise); }
            @Override public void onCreated(LivingEntity wearer, LivingEntity disguise) { record("created", disguise); }
            @Override public void onBodyRebuilt(LivingEntity wearer, LivingEntity disguise) { record("rebuilt", disguise); }
            @Override public void onDestroyed(LivingEntity wearer, LivingEntity disguise) { record("destroyed", disguise); }
        });
    }

    /**
     * Builds entries like "pre server framed 0": the hook, the side read from the disguise's
     * level, and, only when DisguiseTickContext reports this disguise as the body now being
     * ticked, "framed" with its tickCount.
     */
    private static void record(String hook, LivingEntity disguise) {
        boolean framed = DisguiseTickContext.isCurrentBody(disguise);
        COW_HOOKS.add(hook + (disguise.level().isClientSide ? " client" : " server") + (framed ? " framed " + disguise.tickCount : ""));
    }

    @BeforeEach
    void start() {
        game = TestGame.start();
        // COW_HOOKS is static, so without this an earlier test's entries would satisfy the
        // contains checks below.
        COW_HOOKS.clear();
    }

    @Test
    void theMaskGivesItsWearerABodyOnBothSidesThatFollowsAndTicksInItsFrame() {
        ServerPlayer player = game.player;
        TestGame.wearMask(player, "minecraft:pig");
        game.tick(1);
        assertInstanceOf(Pig.class, TestGame.body(player));
        assertInstanceOf(Pig.class, TestGame.body(TestGame.client(player)));
        assertTrue(TestGame.body(TestGame.client(player)).getTags().contains("species_wicked_mask_disguise"));

        // After one tick the server body takes the wearer's new position and the client body its
        // yaw of 90.
        player.moveTo(5, 64, 3, 90, 0);
        game.tick(1);
        assertEquals(player.position(), TestGame.body(player).position());
        assertEquals(90, TestGame.body(TestGame.client(player)).getYRot());

        TestGame.wearMask(player, "minecraft:cow");
        game.tick(1);
        assertInstanceOf(Cow.class, TestGame.body(player));
        // created comes before any tick; pre sees tickCount 0 and post sees 1, both inside the
        // frame, so the body's own tick runs between them; the server's three entries come before
        // the client's.
        assertEquals(List.of("created server", "pre server framed 0", "post server framed 1",
            "created client", "pre client framed 0", "post client framed 1"), COW_HOOKS);

        // Emptying the head slot takes the mask off, and the next tick destroys the body on both
        // sides.
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        game.tick(1);
        assertNull(TestGame.body(player));
        assertNull(TestGame.body(TestGame.client(player)));
        assertTrue(COW_HOOKS.containsAll(List.of("destroyed server", "destroyed client")));

        // The short id names the same type and keeps one body.
        TestGame.wearMask(player, "cow");
        game.tick(1);
        // Fetching the body after a second tick and comparing identity shows it is kept, not
        // remade each tick.
        LivingEntity cow = TestGame.body(player);
        game.tick(1);
        assertSame(cow, TestGame.body(player));

        // An id with no registered type leaves the wearer with no body, even two ticks later.
        TestGame.wearMask(player, "minecraft:no_such_mob");
        game.tick(2);
        assertNull(TestGame.body(player));
    }

    @Test
    void thePigsSpecialActionShowsTheContextualDemoOnlyWhenItIsOn() {
        TestGame.wearMask(game.player, "minecraft:pig");
        game.tick(1);
        Level level = game.player.level();
        // The config flag is global, so finally turns it off again for the other tests even when
        // an assertion fails.
        try {
            game.press(1);
            assertTrue(level.particles.isEmpty() && level.sounds.isEmpty());

            SpeciesConfig.ENABLE_COSMETICS_DEMO.set(true);
            game.press(1);
            assertEquals(ParticleTypes.HAPPY_VILLAGER, level.particles.get(0).options());
            assertEquals(12, level.particles.get(0).count());
            assertEquals(SoundEvents.PIG_AMBIENT, level.sounds.get(0).sound());
        } finally {
            SpeciesConfig.ENABLE_COSMETICS_DEMO.set(false);
        }
    }

    @Test
    void theSpecialActionReachesTheServerAndItsStateTheClient() {
        TestGame.wearMask(game.player, "species:cliff_hanger");
        game.tick(1);
        // One press reaches the server; both bodies are then read back through
        // SpecialActionSync.capture, whose tag holds CliffHangerPhase.
        game.press(1);
        CliffHanger server = (CliffHanger) TestGame.body(game.player);
        CliffHanger client = (CliffHanger) TestGame.body(TestGame.client(game.player));
        // Nothing above: the tongue shoots its full reach up, on both sides.
        assertEquals("EXTEND", SpecialActionSync.capture(game.player, server).getString("CliffHangerPhase"));
        assertEquals("EXTEND", SpecialActionSync.capture(TestGame.client(game.player), client).getString("CliffHangerPhase"));
        // The expected 64 + 32 is the wearer's y of 64 plus the tongue's full reach of 32, here
        // read from the client body.
        assertEquals(64 + 32, client.getTargetPos().y, 1.0E-4);
    }

    @Test
    void aStateThatArrivesBeforeTheClientBodyWaitsForIt() {
        ServerPlayer wearer = game.server.addPlayer("Wearer", 2, 64, 0);
        game.tick(1);
        TestGame.wearMask(wearer, "species:cliff_hanger");
        game.server.tick();
        // The press reaches the server before the client has made the wearer's body.
        DisguiseSpecialActionPacket.handle(
            new DisguiseSpecialActionPacket(false),
            () -> new NetworkEvent.Context(wearer));
        // No client body exists yet, so the EXTEND state has to be held; after a full tick the new
        // body shows it.
        assertNull(TestGame.body(TestGame.client(wearer)));

        game.tick(1);
        LivingEntity clientWearer = TestGame.client(wearer);
        assertEquals("EXTEND", SpecialActionSync.capture(clientWearer, TestGame.body(clientWearer)).getString("CliffHangerPhase"));
    }

    @Test
    void aParkedStateIsDroppedAfterTwoHundredTicks() {
        LivingEntity clientPlayer = TestGame.client(game.player);
        CompoundTag planted = new CompoundTag();
        planted.putBoolean("TreeperPlanted", true);
        // A planted state is parked for the client player while it wears nothing, then 201 ticks
        // pass, one more than the 200-tick limit.
        SpecialActionSync.defer(clientPlayer, planted);
        game.tick(201);
        TestGame.wearMask(game.player, "species:treeper");
        game.tick(1);
        // The treeper body made afterwards is not planted, so the parked state was dropped rather
        // than applied.
        assertFalse(((Treeper) TestGame.body(clientPlayer)).isPlanted());
    }

    @Test
    void aWearerThatLeavesKeepsOrLosesItsBody() {
        Pig mob = EntityType.PIG.create(game.server.overworld());
        mob.moveTo(4, 64, 4);
        game.server.overworld().addFreshEntity(mob);
        TestGame.wearMask(mob, "minecraft:cow");
        game.tick(1);
        // A hit of 100 kills the pig; after 25 ticks the cow behaviour has recorded destroyed on
        // the server.
        mob.hurt(new DamageSource(null), 100);
        game.tick(25);
        assertTrue(COW_HOOKS.contains("destroyed server"));
        assertNull(TestGame.body(mob), "a wearer removed in its own tick gets no new body");

        // The cow is set to 5 health before the player leaves, so that value tells a kept body
        // from a new one.
        TestGame.wearMask(game.player, "minecraft:cow");
        game.tick(1);
        TestGame.body(game.player).setHealth(5);
        game.server.removePlayer(game.player);
        game.tick(1);
        COW_HOOKS.clear();
        // A player named Dev joining with the same mask fires onBodyRebuilt, and the health of 5
        // returns with the body.
        ServerPlayer back = game.server.addPlayer("Dev", 0, 64, 0);
        TestGame.wearMask(back, "minecraft:cow");
        game.tick(1);
        assertTrue(COW_HOOKS.contains("rebuilt server"));
        assertEquals(5, TestGame.body(back).getHealth());
    }

    @Test
    void aNewTrackerAndARebuiltBodyGetTheStateSnapshot() {
        // Both wear treepers; game.player presses once and leaves, and the planter's press is
        // handled straight from a packet while it is away.
        ServerPlayer planter = game.server.addPlayer("Planter", 2, 64, 0);
        TestGame.wearMask(planter, "species:treeper");
        TestGame.wearMask(game.player, "species:treeper");
        game.tick(1);
        game.press(1);
        // This client's player leaves; the other wearer plants while it is away.
        game.server.removePlayer(game.player);
        game.tick(1);
        DisguiseSpecialActionPacket.handle(new DisguiseSpecialActionPacket(false), () -> new NetworkEvent.Context(planter));

        ServerPlayer back = game.server.addPlayer("Dev", 0, 64, 0);
        TestGame.wearMask(back, "species:treeper");
        // The returning client missed that press, so it can only see the planter planted from a
        // snapshot sent when it tracks it.
        game.tick(2);
        assertTrue(((Treeper) TestGame.body(TestGame.client(planter))).isPlanted());
        // Its own body was rebuilt planted from the carried NBT, and the client's new body follows.
        assertTrue(((Treeper) TestGame.body(TestGame.client(back))).isPlanted());
    }

    @Test
    void aPlayerWhoJoinsSeesWhoIsAlreadyFlying() {
        // The flyer starts flying while no other player is present, so only a state sent on
        // joining can show it to Dev's client.
        ServerPlayer flyer = game.server.addPlayer("Flyer", 3, 64, 0);
        game.server.removePlayer(game.player);
        flyer.getAbilities().flying = true;
        game.tick(2);
        game.server.addPlayer("Dev", 0, 64, 0);
        assertTrue(WearerPredicates.isCreativeFlying(TestGame.client(flyer)));
    }

    @Test
    void leavingTheLevelReleasesTheClientsBodiesAndCompanions() {
        TestGame.wearMask(game.player, "species:stackatick");
        // With the wearer crouching, the press leaves one companion beside the client body.
        game.player.setShiftKeyDown(true);
        game.tick(1);
        game.press(1);
        LivingEntity clientPlayer = TestGame.client(game.player);
        List<Entity> companions = DisguiseTopologyRegistry.collectSubEntities(clientPlayer, TestGame.body(clientPlayer));
        assertEquals(1, companions.size());
        // Disconnecting drops the client body and removes its companion, while the server body
        // stays a Stackatick.
        Minecraft.getInstance().disconnect();
        assertNull(TestGame.body(clientPlayer));
        assertTrue(companions.get(0).isRemoved());
        assertInstanceOf(Stackatick.class, TestGame.body(game.player));
    }

    @Test
    void aRespawnKeepsTheClientBodysState() {
        TestGame.wearMask(game.player, "minecraft:cow");
        game.tick(1);
        TestGame.body(TestGame.client(game.player)).setHealth(3);
        // A respawn handled by a new listener; after a tick the client body is rebuilt and keeps
        // the health of 3 set on the old one.
        new ClientPacketListener().handleRespawn(null);
        game.tick(1);
        assertTrue(COW_HOOKS.contains("rebuilt client"));
        assertEquals(3, TestGame.body(Minecraft.getInstance().player).getHealth());
    }
}
