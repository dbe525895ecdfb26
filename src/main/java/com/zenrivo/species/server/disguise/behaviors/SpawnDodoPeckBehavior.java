/*
 * Plays a peck animation on a dodo disguise when its special action fires. It reads an
 * AnimationState field from the disguise entity through reflection and passes it a tick value. The
 * field lookup is built for each entity class by the Handles factory given to ReflectionTargets.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.ActionContext;
import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.api.util.ReflectionHelper;
import com.zenrivo.species.api.util.ReflectionTargets;

import java.lang.reflect.Field;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.LivingEntity;

/**
 * The Spawn Dodo has one special: a brief peck. We start the disguise's
 * {@code peckAnimationState} at the disguise's current tick count.
 */
@DisguiseEntry(modId = "spawn", name = "dodo")
public final class SpawnDodoPeckBehavior implements DisguiseBehavior {

    /**
     * Single shared instance, which works because the class has no instance fields and so keeps no
     * state for any wearer.
     */
    public static final SpawnDodoPeckBehavior INSTANCE = new SpawnDodoPeckBehavior();

    private static final ReflectionTargets<Handles> TARGETS = ReflectionTargets.perClass(Handles::new);

    private static final class Handles {
        final Field peckState;

        Handles(Class<?> entityClass) {
            // onSpecialAction accepts a null result here and then does nothing.
            this.peckState = ReflectionHelper.declaredFieldOfType(entityClass, "peckAnimationState", AnimationState.class);
        }
    }

    private SpawnDodoPeckBehavior() {}

    @Override
    public void onSpecialAction(LivingEntity wearer, LivingEntity disguise, ActionContext context) {
        // Looked up by the disguise's runtime class, so a subclass gets its own Handles.
        Field peckState = TARGETS.get(disguise.getClass()).peckState;
        if (peckState == null) return;
        AnimationState anim = ReflectionHelper.animationState(peckState, disguise);
        // A null state skips the call instead of failing the action.
        if (anim != null) {
            anim.m_216977_(disguise.f_19797_);
        }
    }
}
