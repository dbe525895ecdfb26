/*
 * Exercises the disguise library's building blocks: action contexts chosen from where the wearer
 * is, and spec constructors that reject bad input. It also covers wrapping integer state cycles,
 * particle hiding policies and a per-class reflection cache. The last tests cover custom arm
 * resolvers for models, and the tick context that queued tasks either carry or drop.
 */
package com.zenrivo.species.disguise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrivo.species.TestGame;
import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.AnimatedTransitionSpec;
import com.zenrivo.species.api.disguise.CompanionStackSpec;
import com.zenrivo.species.api.disguise.FirstPersonParticlePolicy;
import com.zenrivo.species.api.disguise.IntStateCycleSpec;
import com.zenrivo.species.api.disguise.client.SurfingArm;
import com.zenrivo.species.api.util.ReflectionTargets;
import com.zenrivo.species.client.disguise.SurfingModelResolver;
import com.zenrivo.species.server.disguise.DisguiseTickContext;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class DisguiseLibraryTest {

    @Test
    void theActionPhaseFollowsWhereTheWearerIs() {
        TestGame game = TestGame.start();
        // A player standing at spawn gets the ground phase, and the flag passed in comes back as
        // the record's second component.
        assertEquals(new ActionContext(ActionContext.Phase.GROUND, true), ActionContext.of(game.player, true));
        game.player.getAbilities().flying = true;
        assertEquals(ActionContext.Phase.FLYING, ActionContext.of(game.player).phase());
        // Water is placed at the player's own block while flying is still on, so the underwater
        // phase here wins over flying.
        game.server.overworld().setBlockAndUpdate(game.player.blockPosition(), Blocks.WATER.defaultBlockState());
        game.tick(1);
        assertEquals(ActionContext.Phase.UNDERWATER, ActionContext.of(game.player).phase());
        // The player is still in the water block, so swimming wins over underwater.
        game.player.setSwimming(true);
        assertEquals(ActionContext.Phase.SWIMMING, ActionContext.of(game.player).phase());
        // A null wearer falls back to the ground phase instead of failing.
        assertEquals(ActionContext.Phase.GROUND, ActionContext.of(null).phase());
    }

    @Test
    void specsRejectWhatCannotRun() {
        assertThrows(IllegalArgumentException.class, () -> new AnimatedTransitionSpec(0, List.of(), null));
        AnimatedTransitionSpec.Stage late = new AnimatedTransitionSpec.Stage(5, body -> {});
        AnimatedTransitionSpec.Stage early = new AnimatedTransitionSpec.Stage(0, body -> {});
        // Stages must come in non-decreasing tick order, so 5 followed by 0 is rejected; the next
        // line shows that equal ticks (5, 5) are kept as separate stages.
        assertThrows(IllegalArgumentException.class, () -> new AnimatedTransitionSpec(10, List.of(late, early), null));
        assertEquals(3, new AnimatedTransitionSpec(10, List.of(early, late, late), null).stages().size());
        assertThrows(IllegalArgumentException.class, () -> new AnimatedTransitionSpec.Stage(-1, body -> {}));
        assertThrows(NullPointerException.class, () -> new AnimatedTransitionSpec.Stage(0, null));

        assertThrows(IllegalArgumentException.class, () -> new CompanionStackSpec<>(EntityType.PIG, 0, 0.5, null, null));

        // A minimum of 3 above a maximum of 2 is rejected.
        assertThrows(IllegalArgumentException.class, () -> IntStateCycleSpec.ascending(e -> 0, (e, v) -> {}, 3, 2));
    }

    @Test
    void intStateCyclesWrapAtTheirEnds() {
        IntStateCycleSpec up = IntStateCycleSpec.ascending(e -> 0, (e, v) -> {}, 0, 2);
        // Ascending over 0 to 2: 0 gives 1, 1 gives 2, 2 wraps to 0, and 7, outside the range,
        // also gives the minimum 0.
        assertEquals(List.of(1, 2, 0, 0), List.of(up.nextValue(0), up.nextValue(1), up.nextValue(2), up.nextValue(7)));
        IntStateCycleSpec down = IntStateCycleSpec.descending(e -> 0, (e, v) -> {}, 0, 2);
        // Descending over the same range: 0 wraps to 2, 2 gives 1, 1 gives 0, and -4, outside the
        // range, gives the maximum 2.
        assertEquals(List.of(2, 1, 0, 2), List.of(down.nextValue(0), down.nextValue(2), down.nextValue(1), down.nextValue(-4)));
        // Over the whole int range, the step past Integer.MAX_VALUE lands on the range's minimum,
        // Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, IntStateCycleSpec.ascending(e -> 0, (e, v) -> {}, Integer.MIN_VALUE, Integer.MAX_VALUE)
            .nextValue(Integer.MAX_VALUE));
    }

    @Test
    void firstPersonParticlePoliciesHideByMembership() {
        // showOnly hides every type outside its set, while hideOnly, below, hides only the types
        // in its set.
        FirstPersonParticlePolicy showHearts = FirstPersonParticlePolicy.showOnly(Set.of(ParticleTypes.HEART));
        assertFalse(showHearts.hides(ParticleTypes.HEART));
        assertTrue(showHearts.hides(ParticleTypes.CLOUD));
        FirstPersonParticlePolicy hideHearts = FirstPersonParticlePolicy.hideOnly(Set.of(ParticleTypes.HEART));
        assertTrue(hideHearts.hides(ParticleTypes.HEART));
        assertFalse(hideHearts.hides(ParticleTypes.CLOUD));
    }

    @Test
    void reflectionTargetsCacheWhatResolvedAndRetryWhatDidNot() {
        AtomicInteger calls = new AtomicInteger();
        ReflectionTargets<String> names = ReflectionTargets.perClass(type -> {
            calls.incrementAndGet();
            return type == String.class ? null : type.getSimpleName();
        });
        assertEquals("Integer", names.get(Integer.class));
        // The second Integer lookup is answered without calling the resolver.
        assertEquals("Integer", names.get(Integer.class));
        assertNull(names.get(String.class));
        // A null result is not kept, so each String lookup calls the resolver again; these two
        // plus the one Integer call make three.
        assertNull(names.get(String.class));
        assertEquals(3, calls.get());
    }

    /** A model whose arm fields no name rule finds. */
    static class FlipperModel {
        final ModelPart flipperA = new ModelPart(List.of(), Map.of());
        final ModelPart flipperB = new ModelPart(List.of(), Map.of());
    }

    /**
     * A subclass of FlipperModel, showing that a resolver registered for a class also covers its
     * subclasses.
     */
    static class BigFlipperModel extends FlipperModel {
    }

    @Test
    void aRegisteredResolverFindsTheArmsOfItsModelAndItsSubclasses() throws ReflectiveOperationException {
        BigFlipperModel model = new BigFlipperModel();
        // Before any resolver is registered for the model, resolve finds no arms.
        assertTrue(SurfingModelResolver.resolve(model, false).isEmpty());
        SurfingModelResolver.register(FlipperModel.class, flippers -> List.of(SurfingArm.left(flippers.flipperA), SurfingArm.right(flippers.flipperB)));
        assertEquals(List.of(SurfingArm.left(model.flipperA), SurfingArm.right(model.flipperB)), SurfingModelResolver.resolve(model, false));
        // lastTier names how the last resolve found its arms, and "custom" is the tier for a
        // registered resolver.
        assertEquals("custom", SurfingModelResolver.lastTier());
    }

    @Test
    void queuedTasksKeepOrDropTheTickFrame() {
        Object body = new Object();
        Object wearer = new Object();
        Object[] seen = new Object[3];
        DisguiseTickContext.pushTick("disguise", body, wearer);
        Runnable wrapped;
        try {
            // wrapTask captures the current frame, so the wrapped task, run after the frame is
            // popped, still sees this body.
            wrapped = DisguiseTickContext.wrapTask(() -> seen[0] = DisguiseTickContext.currentBody());
            // runQueuedTask runs its task with no frame, so isDisguiseTicking reads false inside
            // it; the wearer read just after shows the frame is back once it returns.
            DisguiseTickContext.runQueuedTask(() -> seen[1] = DisguiseTickContext.isDisguiseTicking());
            seen[2] = DisguiseTickContext.wearer();
        } finally {
            DisguiseTickContext.popTick();
        }
        assertFalse(DisguiseTickContext.isDisguiseTicking());
        // Running the wrapped task restores its captured frame only for the run, as the final
        // check shows no frame left afterwards.
        wrapped.run();
        assertSame(body, seen[0]);
        assertEquals(false, seen[1]);
        assertSame(wearer, seen[2]);
        assertFalse(DisguiseTickContext.isDisguiseTicking());
    }
}
