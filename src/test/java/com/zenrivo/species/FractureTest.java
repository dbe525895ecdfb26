/*
 * Tests the Fracture mob through its phases in a TestGame with server and client. Summoned with a
 * trigger position, it moves there and enters OBSERVATION. An item dropped nearby, or one handed
 * to it, puts it into EXAMINATION, and later it reaches DEPARTURE and is removed. The tests check
 * that an amethyst shard becomes an echo shard while a diamond comes back unchanged. They also
 * check that it takes one item of a stack, that phase and held item survive a save, that only a
 * creative hit hurts it, and where fracture particles appear.
 */
package com.zenrivo.species;

import static com.zenrivo.species.server.entity.mob.update_4.Fracture.FracturePhase.DEPARTURE;
import static com.zenrivo.species.server.entity.mob.update_4.Fracture.FracturePhase.EXAMINATION;
import static com.zenrivo.species.server.entity.mob.update_4.Fracture.FracturePhase.OBSERVATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrivo.species.client.particles.FractureColorTransitionOptions;
import com.zenrivo.species.client.particles.FractureColorTransitionParticle;
import com.zenrivo.species.client.renderer.rendertypes.AfterShaderPackRenderer;
import com.zenrivo.species.client.renderer.update_4.FractureRenderer;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.registry.SpeciesSoundEvents;
import com.zenrivo.species.server.entity.mob.update_4.Fracture;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FractureTest {

    /**
     * JUnit creates a new instance for each test, so each test starts its own game and level.
     */
    private final TestGame game = TestGame.start();
    private final ServerLevel level = game.server.overworld();

    /** As /summon species:fracture 0 66 4 {TriggerPosX:6f,TriggerPosY:66f,TriggerPosZ:4f} does. */
    private Fracture summon() {
        CompoundTag tag = new CompoundTag();
        tag.putFloat("TriggerPosX", 6);
        tag.putFloat("TriggerPosY", 66);
        tag.putFloat("TriggerPosZ", 4);
        Fracture fracture = SpeciesEntities.FRACTURE.get().create(level);
        // The position is set after load, six blocks along x short of the trigger at x 6.
        fracture.load(tag);
        fracture.moveTo(0, 66, 4, 0, 0);
        level.addFreshEntity(fracture);
        // Waits up to 40 ticks for it to reach the trigger and start observing.
        game.tickUntil(() -> fracture.getPhase() == OBSERVATION, 40);
        return fracture;
    }

    private ItemEntity drop(Item item, double x) {
        // Items lie on the trigger's line at y 66, z 4, so x alone sets their distance; 12 is six
        // blocks past the trigger, 9 is three.
        ItemEntity entity = new ItemEntity(level, x, 66, 4, new ItemStack(item));
        level.addFreshEntity(entity);
        return entity;
    }

    private List<Item> itemsLying() {
        // The box spans far beyond every drop in these tests, so it finds all items lying in the
        // level.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-100, -100, -100, 100, 200, 100)).stream().map(e -> e.getItem().getItem()).toList();
    }

    @Test
    void aFractureApproachesObservesConvertsAnItemByItsRecipeAndDeparts() {
        Fracture fracture = summon();
        // It has come within 2 blocks of its trigger.
        assertTrue(fracture.position().distanceTo(new Vec3(6, 66, 4)) < 2);
        game.tick(1);
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SpeciesSoundEvents.FRACTURE_OBSERVING.get()));

        ItemEntity shard = drop(Items.AMETHYST_SHARD, 12);
        // The shard entity is removed once the Fracture takes it.
        game.tickUntil(shard::isRemoved, 300);
        assertEquals(EXAMINATION, fracture.getPhase());
        assertEquals(Items.AMETHYST_SHARD, fracture.getHeldItem().getItem());
        // The client's copy of the mob, which holds the animation states.
        Fracture copy = TestGame.client(fracture);
        assertTrue(copy.examineAnimationState.isStarted());
        assertTrue(copy.idleAnimationState.isStarted());
        // Drawn, its model takes the poses of the animations that run.
        var renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(copy);
        // Rendering into DISCARD draws nothing but still updates the model's pose from the running
        // animations.
        renderer.render(copy, 0, 0, new PoseStack(), type -> AfterShaderPackRenderer.DISCARD, 0);
        ModelPart all = assertInstanceOf(FractureRenderer.class, renderer).getModel().root().getChild("all");
        // A non-zero zRot on the all part shows an animation has moved the model.
        assertNotEquals(0.0F, all.zRot);
        // Its trail: only the Fracture gives off fracture particles until it has converted the shard.
        assertTrue(Minecraft.getInstance().level.particles.stream().anyMatch(p -> p.options() instanceof FractureColorTransitionOptions));

        game.tickUntil(() -> fracture.getPhase() == DEPARTURE, 210);
        // The amethyst shard is gone and a single echo shard lies in its place.
        assertEquals(List.of(Items.ECHO_SHARD), itemsLying());
        assertTrue(fracture.getHeldItem().isEmpty());
        assertTrue(copy.placeAnimationState.isStarted());
        game.tickUntil(fracture::isRemoved, 210);
        // One more tick lets the removal reach the client copy.
        game.tick(1);
        assertTrue(copy.isRemoved());
    }

    @Test
    void anItemNoRecipeTakesSendsItAwayEmptyHanded() {
        Fracture fracture = summon();
        drop(Items.DIAMOND, 9);
        game.tickUntil(() -> fracture.getPhase() == EXAMINATION, 210);
        // A diamond has no recipe, yet it still passes through examination to departure, within
        // 400 ticks.
        game.tickUntil(() -> fracture.getPhase() == DEPARTURE, 400);
        game.tickUntil(fracture::isRemoved, 210);
        // The diamond is left lying, unconverted.
        assertEquals(List.of(Items.DIAMOND), itemsLying());
    }

    @Test
    void fromAStackLyingItTakesOneItemAndLeavesTheRest() {
        Fracture fracture = summon();
        ItemEntity stack = new ItemEntity(level, 9, 66, 4, new ItemStack(Items.AMETHYST_SHARD, 3));
        level.addFreshEntity(stack);
        // Waits for the moment it takes something from the stack.
        game.tickUntil(() -> !fracture.getHeldItem().isEmpty(), 300);
        assertEquals(1, fracture.getHeldItem().getCount());
        game.tickUntil(() -> fracture.getPhase() == DEPARTURE, 400);
        // Two shards of the stack remain lying, and the one taken comes back as an echo shard.
        assertEquals(List.of(Items.AMETHYST_SHARD, Items.ECHO_SHARD), itemsLying());
        assertEquals(2, stack.getItem().getCount());
    }

    @Test
    void aPlayerHandsItTheRecipesItemAndItsSaveKeepsThat() {
        Fracture fracture = summon();
        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND));
        // A diamond offered by hand gets PASS and leaves the phase unchanged.
        assertEquals(InteractionResult.PASS, game.player.interactOn(fracture, InteractionHand.MAIN_HAND));
        assertEquals(OBSERVATION, fracture.getPhase());

        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.AMETHYST_SHARD, 3));
        // Three shards offered give CONSUME. It takes one, and two stay in the hand.
        assertEquals(InteractionResult.CONSUME, game.player.interactOn(fracture, InteractionHand.MAIN_HAND));
        assertEquals(EXAMINATION, fracture.getPhase());
        assertEquals(1, fracture.getHeldItem().getCount());
        assertEquals(2, game.player.getMainHandItem().getCount());

        CompoundTag saved = new CompoundTag();
        // Saved and loaded into a fresh entity, the phase, trigger location and held item all
        // match.
        fracture.save(saved);
        Fracture loaded = SpeciesEntities.FRACTURE.get().create(level);
        loaded.load(saved);
        assertEquals(EXAMINATION, loaded.getPhase());
        assertEquals(fracture.getTriggerLocation(), loaded.getTriggerLocation());
        assertEquals(Items.AMETHYST_SHARD, loaded.getHeldItem().getItem());
    }

    @Test
    void onlyACreativePlayersHitHurtsIt() {
        Fracture fracture = summon();
        game.player.attack(fracture);
        // A survival hit leaves its health at 1.
        assertEquals(1, fracture.getHealth());
        game.player.setCreative(true);
        game.player.attack(fracture);
        assertTrue(fracture.isDeadOrDying());
    }

    @Test
    void fracturedItemsGiveOffFractureParticlesLyingAndInAJukebox() {
        // An echo shard at x 20 and a diamond at x -20 test items lying on the ground; the
        // jukeboxes below test an item inside a block.
        drop(Items.ECHO_SHARD, 20);
        drop(Items.DIAMOND, -20);
        BlockPos fractured = new BlockPos(20, 64, 20);
        BlockPos ordinary = new BlockPos(-20, 64, 20);
        for (BlockPos pos : List.of(fractured, ordinary)) level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(fractured)).setFirstItem(new ItemStack(Items.MUSIC_DISC_5));
        ((JukeboxBlockEntity) level.getBlockEntity(ordinary)).setFirstItem(new ItemStack(Items.DIAMOND));
        // Seeding the server level's random fixes the outcome of any random rolls during the 600
        // ticks.
        level.random.setSeed(6);
        game.tick(600);

        Level client = Minecraft.getInstance().level;
        // The client sees both fracture colours near the echo shard at x 20, z 4.
        assertTrue(fractureParticles(client, 20, 4).containsAll(List.of(FractureColorTransitionOptions.FRACTURE_1, FractureColorTransitionOptions.FRACTURE_2)));
        // On the server, both colours appear at the fractured jukebox's centre, 20.5, 20.5.
        assertTrue(fractureParticles(level, 20.5, 20.5).containsAll(List.of(FractureColorTransitionOptions.FRACTURE_1, FractureColorTransitionOptions.FRACTURE_2)));
        // The jukebox's particles reach the client through the particles packet, both colours and the scale read back.
        assertTrue(fractureParticles(client, 20.5, 20.5).stream().map(FractureTest::settings).toList()
                .containsAll(List.of(settings(FractureColorTransitionOptions.FRACTURE_1), settings(FractureColorTransitionOptions.FRACTURE_2))));
        // Neither the diamond lying on the ground nor the diamond in the jukebox gives off
        // fracture particles.
        assertTrue(fractureParticles(client, -20, 4).isEmpty());
        assertTrue(fractureParticles(level, -19.5, 20.5).isEmpty());
        // The particle engine builds FractureColorTransitionParticle for these options.
        assertInstanceOf(FractureColorTransitionParticle.class,
                Minecraft.getInstance().particleEngine.createParticle(FractureColorTransitionOptions.FRACTURE_1, 0, 64, 0, 0, 0, 0));
    }

    /**
     * Reduced to both colours and the scale, so options decoded on the client can be compared by
     * value with the constants.
     */
    private static List<Object> settings(ParticleOptions options) {
        FractureColorTransitionOptions fracture = (FractureColorTransitionOptions) options;
        return List.of(fracture.getFromColor(), fracture.getToColor(), fracture.getScale());
    }

    /**
     * Keeps fracture options within 4 blocks of the point on x and z at any height; distinct lists
     * each options value once.
     */
    private static List<ParticleOptions> fractureParticles(Level level, double x, double z) {
        return level.particles.stream().filter(p -> p.options() instanceof FractureColorTransitionOptions)
                .filter(p -> Math.abs(p.x() - x) < 4 && Math.abs(p.z() - z) < 4).map(p -> p.options()).distinct().toList();
    }
}
