/*
 * Calls a mob's TealLib animation controller by reflection so disguise code can fetch clip states,
 * play a clip for a set number of ticks, or stop it. A static field gives each clip id. Each call
 * finds the Handles for the entity's class in TARGETS, checks that the id and the needed method
 * exist, then goes through invoke. Every failure returns null or does nothing, and warnOnce logs
 * it.
 */
package com.zenrivo.species.server.disguise.behaviors;

import com.mojang.logging.LogUtils;
import com.zenrivo.species.api.util.ReflectionHelper;
import com.zenrivo.species.api.util.ReflectionTargets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.Logger;

/**
 * Cached reflective handles for driving a disguised mob's TealLib clips, resolved once per entity class.
 *
 * <p>An unresolved handle makes the matching call an inert no op; each failure is logged only once.
 */
final class TealLibClips {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Keys already warned about, shaped as class name plus "#" and a field or method name; a
     * concurrent set lets threads share it.
     */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();
    private static final ReflectionTargets<Handles> TARGETS = ReflectionTargets.perClass(Handles::new);

    private static final class Handles {
        final Method animations;
        final Method state;
        final Method playOnce;
        final Method stop;

        Handles(Class<?> entityClass) {
            Method animations = ReflectionHelper.publicMethod(entityClass, "animations");
            // The controller type is the declared return type of animations(), so if animations is
            // missing, all three controller methods stay null.
            Class<?> controller = animations == null ? null : animations.getReturnType();
            this.animations = animations;
            this.state = controller == null ? null : ReflectionHelper.publicMethod(controller, "state", ResourceLocation.class);
            this.playOnce = controller == null ? null : ReflectionHelper.publicMethod(controller, "playOnce", ResourceLocation.class, int.class);
            this.stop = controller == null ? null : ReflectionHelper.publicMethod(controller, "stop", ResourceLocation.class);

            // One warning covers a partial or a missing controller; each method left null later
            // turns its own call into a no op.
            if (state == null || playOnce == null || stop == null) {
                warnOnce(entityClass.getName() + "#animations",
                        "Spawn disguise: no TealLib animation controller on {}, its clips are disabled",
                        entityClass.getName());
            }
        }
    }

    private TealLibClips() {}

    /** The {@code ResourceLocation} clip id held in a static field, or null when it is absent. */
    static ResourceLocation clipId(Class<?> entityClass, String staticField) {
        Field field = ReflectionHelper.declaredField(entityClass, staticField);
        try {
            // Passing null reads a static field; a value that is not a ResourceLocation counts as
            // absent.
            if (field != null && field.get(null) instanceof ResourceLocation id) {
                return id;
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Treated as an absent clip.
        }
        warnOnce(entityClass.getName() + "#" + staticField,
                "Spawn disguise: clip id {} not found on {}", staticField, entityClass.getName());
        return null;
    }

    /**
     * Returns null for a null id, a missing method, a null controller, a failed call or a
     * non-AnimationState result.
     */
    static AnimationState state(LivingEntity entity, ResourceLocation id) {
        Handles handles = TARGETS.get(entity.getClass());
        if (id == null || handles.state == null) {
            return null;
        }
        Object state = invoke(handles, handles.state, entity, id);
        return state instanceof AnimationState animationState ? animationState : null;
    }

    /**
     * The ticks value goes to the controller as its int argument.
     */
    static void playOnce(LivingEntity entity, ResourceLocation id, int ticks) {
        Handles handles = TARGETS.get(entity.getClass());
        if (id == null || handles.playOnce == null) {
            return;
        }
        invoke(handles, handles.playOnce, entity, id, ticks);
    }

    static void stop(LivingEntity entity, ResourceLocation id) {
        Handles handles = TARGETS.get(entity.getClass());
        if (id == null || handles.stop == null) {
            return;
        }
        invoke(handles, handles.stop, entity, id);
    }

    private static Object invoke(Handles handles, Method method, LivingEntity entity, Object... args) {
        try {
            // The controller is fetched again on every call. Callers reach here only when the
            // controller method is non-null, which implies animations is non-null.
            Object controller = handles.animations.invoke(entity);
            // A null controller returns null without logging.
            return controller == null ? null : method.invoke(controller, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            warnOnce(entity.getClass().getName() + "#" + method.getName(),
                    "Spawn disguise: TealLib call {} failed on {}", method.getName(), entity.getClass().getName());
            return null;
        }
    }

    private static void warnOnce(String key, String message, Object... args) {
        // Set.add is true only for the first add of a key, so repeated failures stay quiet.
        if (WARNED.add(key)) {
            LOGGER.warn(message, args);
        }
    }
}
