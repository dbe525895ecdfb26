package com.zenrivo.species.client.disguise;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenrivo.species.Species;
import com.zenrivo.species.api.disguise.client.SurfingArm;

import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Client-only compatibility with Spawn's surfing seal. While a disguise wearer surfs on
 * the seal, the disguise's body is rotated and the arms of its model are bound to the
 * surfing pose.
 *
 * <p>Frames form a {@link ThreadLocal} stack, so a nested disguise render restores the
 * outer frame when it closes.
 */
public final class SpawnSurfingCompat implements AutoCloseable {

    /**
     * Innermost open frame on this thread. Each frame keeps the one it replaced in previous.
     */
    private static final ThreadLocal<SpawnSurfingCompat> CURRENT = new ThreadLocal<>();

    /** Warning keys that have already reported, so warnings stay actionable without log spam. */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    /**
     * Cached per vehicle class. A missing isSurfing, or one that does not return primitive
     * boolean, is cached as empty and never looked up again.
     */
    private static final ClassValue<Optional<Method>> SURFING = new ClassValue<Optional<Method>>() {
        @Override
        protected Optional<Method> computeValue(Class<?> type) {
            try {
                Method method = type.getMethod("isSurfing");
                return method.getReturnType() == boolean.class
                        ? Optional.of(method) : Optional.empty();
            } catch (NoSuchMethodException absent) {
                return Optional.empty();
            }
        }
    };

    private final SpawnSurfingCompat previous;
    private final SurfingPoseScope scope = new SurfingPoseScope();
    private final LivingEntity disguise;
    private final boolean active;
    /** Models already bound in this frame, so duplicate bind calls resolve once. */
    private final Map<Object, Boolean> models = new IdentityHashMap<>();
    private boolean closed;

    private SpawnSurfingCompat(LivingEntity wearer, LivingEntity disguise, boolean inventory) {
        this.disguise = disguise;
        // Must read the outer frame before set, or close could not restore it.
        this.previous = CURRENT.get();
        // Decided once when the frame opens, so one render never switches pose midway.
        this.active = isSurfing(wearer, inventory);
        CURRENT.set(this);
    }

    /** Opens a frame for the duration of the wrapped render. */
    public static SpawnSurfingCompat begin(LivingEntity wearer, LivingEntity disguise, boolean inventory) {
        return new SpawnSurfingCompat(wearer, disguise, inventory);
    }

    /** Rotates the body 90 degrees about the Y axis while surfing. */
    public void applyBodyRotation(PoseStack poseStack) {
        if (active) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90f));
        }
    }

    /** @return whether {@code entity} is the disguise of the frame open on this thread */
    public static boolean isCurrentDisguise(Entity entity) {
        SpawnSurfingCompat current = CURRENT.get();
        return current != null && current.disguise == entity;
    }

    /** Binds the arms of a vanilla model rendered for the current surfing disguise. */
    public static void bindModel(LivingEntity entity, Object model) {
        SpawnSurfingCompat current = CURRENT.get();
        // Only the exact disguise object of the innermost frame is bound. Renders of other
        // entities inside it are ignored.
        if (current == null || current.disguise != entity || !current.active) {
            return;
        }
        current.bind(model, false);
    }

    /** Binds the arms of a GeckoLib model rendered for the current surfing disguise. */
    public static void bindGeoModel(Object entity, Object model) {
        SpawnSurfingCompat current = CURRENT.get();
        if (current == null || current.disguise != entity || !current.active) {
            return;
        }
        current.bind(model, true);
    }

    private void bind(Object model, boolean geo) {
        // Each model is resolved at most once per frame.
        if (models.put(model, Boolean.TRUE) != null) {
            return;
        }
        try {
            List<SurfingArm> arms = SurfingModelResolver.resolve(model, geo);
            if (geo) {
                scope.bindGeo(arms);
            } else {
                scope.bind(arms);
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError failure) {
            // Keyed by model class, so each failing class logs once per run, not once per frame.
            warnOnce("bind:" + model.getClass().getName(),
                    "the surfing arms of "
                            + model.getClass().getName()
                            + " could not be bound: " + failure);
        }
    }

    /** Whether the wearer rides a Spawn seal that is currently surfing. */
    private static boolean isSurfing(LivingEntity wearer, boolean inventory) {
        // No surfing pose in inventory renders or for the local player in first person.
        if (inventory) {
            return false;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (wearer == minecraft.f_91074_
                && minecraft.f_91066_.m_92176_().m_90612_()) {
            return false;
        }
        Entity vehicle = wearer.m_20202_();
        if (vehicle == null
                || !BuiltInRegistries.f_256780_.m_7981_(vehicle.m_6095_())
                .toString().equals("spawn:seal")) {
            return false;
        }
        // Reflective, so there is no compile-time dependency on Spawn.
        Optional<Method> method = SURFING.get(vehicle.getClass());
        if (method.isEmpty()) {
            warnOnce("isSurfing", "the Spawn seal has no isSurfing(), "
                    + "so disguises keep their normal pose on it");
            return false;
        }
        try {
            // A null result counts as not surfing.
            return Boolean.TRUE.equals(method.get().invoke(vehicle));
        } catch (ReflectiveOperationException | RuntimeException failure) {
            warnOnce("isSurfing-failed", "the Spawn seal surfing check failed, "
                    + "so disguises keep their normal pose on it: " + failure);
            return false;
        }
    }

    private static void warnOnce(String key, String message) {
        // The set's add is true only for the first caller with a key, even across threads.
        if (WARNED.add(key)) {
            Species.LOGGER.warn("[disguise-surf] {}", message);
        }
    }

    @Override
    public void close() {
        // A second close must not pop the stack again, which would discard an outer frame.
        if (closed) {
            return;
        }
        closed = true;
        scope.close();
        if (previous == null) {
            // Removing instead of setting null also drops this thread's entry.
            CURRENT.remove();
        } else {
            CURRENT.set(previous);
        }
    }
}
