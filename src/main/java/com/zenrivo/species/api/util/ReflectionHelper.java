package com.zenrivo.species.api.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.entity.AnimationState;

/**
 * Reflection on other mods' classes. Every lookup answers null when the member is absent.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {}

    /** A field declared on the class or one of its superclasses, made accessible. */
    public static Field declaredField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException | RuntimeException ignored) {
                // try the superclass
            }
        }
        return null;
    }

    /** Like {@link #declaredField}, but only a field of the given type. */
    public static Field declaredFieldOfType(Class<?> type, String name, Class<?> fieldType) {
        Field field = declaredField(type, name);
        return field != null && field.getType() == fieldType ? field : null;
    }

    public static Method publicMethod(Class<?> type, String name, Class<?>... parameters) {
        try {
            return type.getMethod(name, parameters);
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    /** The AnimationState held in the field, or null when it cannot be read. */
    public static AnimationState animationState(Field field, Object owner) {
        try {
            return field.get(owner) instanceof AnimationState state ? state : null;
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
    }
}
