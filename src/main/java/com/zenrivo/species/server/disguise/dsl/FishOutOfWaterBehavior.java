package com.zenrivo.species.server.disguise.dsl;

import com.zenrivo.species.api.disguise.DisguiseBehavior;
import com.zenrivo.species.api.util.PerSideStateMap;
import com.zenrivo.species.server.disguise.registry.DisguiseBehaviorRegistry;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.AbstractFish;

/**
 * Fish flop while out of water.
 *
 * Registered globally with {@link DisguiseBehaviorRegistry}; it only acts on
 * disguises whose class is detected as a flopper.
 */
public final class FishOutOfWaterBehavior implements DisguiseBehavior {

    public static final FishOutOfWaterBehavior INSTANCE = new FishOutOfWaterBehavior();

    static {
        // This runs when the class is initialized, so the first use of INSTANCE registers the
        // behavior exactly once.
        DisguiseBehaviorRegistry.registerGlobal(INSTANCE);
    }

    /**
     * Caches flopsOnLand per disguise class, including false results. It is concurrent because the
     * tick and render paths both call isFlopper.
     */
    private static final Map<Class<?>, Boolean> FLOPPERS = new ConcurrentHashMap<>();

    private final PerSideStateMap<boolean[]> wasOnGround = new PerSideStateMap<>();

    private FishOutOfWaterBehavior() {}

    @Override
    public void preTick(LivingEntity wearer, LivingEntity disguise) {
        boolean server = !disguise.m_9236_().f_46443_;
        if (server && isFlopper(disguise)) {
            // Report ground contact only on the tick the wearer lands, not on
            // every tick it stays grounded.
            boolean[] was = wasOnGround.computeIfAbsent(wearer, () -> new boolean[]{true});
            boolean landed = wearer.m_20096_() && !was[0];
            was[0] = wearer.m_20096_();
            disguise.m_6853_(landed);
            // Both fields take the same landed value and are true for a single tick per landing.
            disguise.f_19863_ = landed;
        }
    }

    @Override
    public void preRender(LivingEntity wearer, LivingEntity disguise, float partialTick, boolean inInventory) {
        // Out of water, align the head with the body and level the pitch.
        if (isFlopper(disguise) && !disguise.m_20069_()) {
            disguise.f_20885_ = disguise.f_20883_;
            disguise.f_20886_ = disguise.f_20884_;
            disguise.m_146926_(0.0f);
            disguise.f_19860_ = 0.0f;
        }
    }

    @Override
    public void onDestroyed(LivingEntity wearer, LivingEntity disguise) {
        wasOnGround.remove(wearer);
    }

    private static boolean isFlopper(LivingEntity disguise) {
        return FLOPPERS.computeIfAbsent(disguise.getClass(), FishOutOfWaterBehavior::flopsOnLand);
    }

    /**
     * True if the class is an {@link AbstractFish}, or if a {@code getFlopSound()}
     * with no parameters is declared in its hierarchy and none of the declaring
     * classes is a {@code net.minecraft.*} class. Returns false if reflection
     * fails. Results are cached by {@link #isFlopper}.
     */
    private static boolean flopsOnLand(Class<?> entityClass) {
        // Use the faster option if class targeted is a fish
        if (AbstractFish.class.isAssignableFrom(entityClass) ) return true;

        boolean declared = false;
        // Otherwise look for a getFlopSound() declared in the class hierarchy
        try {
            for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals("getFlopSound") && m.getParameterCount() == 0) {
                        // A match declared in a net.minecraft class returns false at once, even if
                        // a subclass also declares one.
                        if (c.getName().startsWith("net.minecraft.")) return false;
                        declared = true;
                    }
                }
            }
            return declared;
        } catch (LinkageError | SecurityException ignored) {
            return false;
        }
    }
}
