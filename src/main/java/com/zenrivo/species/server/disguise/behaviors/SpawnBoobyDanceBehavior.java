package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.util.ReflectionHelper;
import com.zenrivo.species.api.util.ReflectionTargets;

import java.lang.reflect.Field;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.LivingEntity;

/**
 * Plays the disguise's dance animation when the wearer presses the special key.
 * The animation state is reached through reflection.
 */
public final class SpawnBoobyDanceBehavior implements DisguiseBehavior {
    public static final SpawnBoobyDanceBehavior INSTANCE = new SpawnBoobyDanceBehavior();

    /** Cached, reflection-based handles to the disguised entity's animation state. */
    private static final ReflectionTargets<Handles> TARGETS = ReflectionTargets.perClass(Handles::new);

    private static final class Handles {
        final Field danceState;

        Handles(Class<?> entityClass) {
            // Looked up by name on the disguised entity's class.
            danceState = ReflectionHelper.declaredFieldOfType(entityClass, "danceAnimationState", AnimationState.class);
        }
    }

    private SpawnBoobyDanceBehavior() {}

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext action) {
        // Handles are looked up once per disguise class and cached. A class without the named
        // field gives null, and the press does nothing.
        Field field = TARGETS.get(disguise.getClass()).danceState;
        if (field == null) return;
        AnimationState animation = ReflectionHelper.animationState(field, disguise);
        // The animation is started with the disguise's current tick count. A null state, for
        // example from a failed read, is skipped.
        if (animation != null) animation.m_216977_(disguise.f_19797_);
    }
}
