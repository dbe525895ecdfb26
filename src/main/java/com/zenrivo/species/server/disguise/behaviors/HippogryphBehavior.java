/*
 * Builds a disguise behaviour that writes 0 into the disguise entity's airBorneCounter field
 * through reflection after each tick in which the wearer is on the ground. The field handle is
 * resolved once per disguise class and cached by ReflectionTargets. If the handle is null or the
 * write throws IllegalAccessException, that tick's write is skipped.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.disguise.DisguiseEntry;
import com.zenrivo.species.api.util.ReflectionHelper;
import com.zenrivo.species.api.util.ReflectionTargets;
import com.zenrivo.species.server.disguise.dsl.CompositeDisguiseBehavior;

import java.lang.reflect.Field;

import net.minecraft.world.entity.LivingEntity;

/**
 * Hippogryph disguise behaviour. Pins the I&F hippogryph's {@code airBorneCounter} to {@code 0} on the ground so it
 * doesn't hover.
 */
@DisguiseEntry(modId = "iceandfire", name = "hippogryph")
public final class HippogryphBehavior {
	private HippogryphBehavior() {}

	private static final class Handles {
		final Field airBorneCounter;
		Handles(Class<?> entityClass) {
			this.airBorneCounter = ReflectionHelper.declaredField(entityClass, "airBorneCounter");
		}
	}

	private static final ReflectionTargets<Handles> TARGETS = ReflectionTargets.perClass(Handles::new);

	/**
	 * The ground-pinning behaviour, as a composite.
	 */
	public static final DisguiseBehavior INSTANCE = CompositeDisguiseBehavior.of(
        new DisguiseBehavior() {
			@Override
			public void postTick(LivingEntity wearer, LivingEntity disguise) {
				// While the wearer is airborne, the counter is left to the entity's own logic.
				if (!wearer.onGround()) return;
				// The lookup is keyed by the disguise's runtime class, so each subclass gets its
				// own cached handle.
				Field airBorneCounter = TARGETS.get(disguise.getClass()).airBorneCounter;
				if (airBorneCounter == null) return;
				try {
					airBorneCounter.setInt(disguise, 0);
				} catch (IllegalAccessException ignored) {
				}
			}
		}
	);
}
