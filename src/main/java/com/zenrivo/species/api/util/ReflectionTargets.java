package com.zenrivo.species.api.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * A lazily populated, thread-safe mapping from a class to something resolved from that
 * class by reflection (a method, a field access, etc.).
 *
 * @param <T> the resolved target type
 */
public final class ReflectionTargets<T> {

    /**
     * ConcurrentHashMap rejects null keys and values, so a class whose resolver returns null gets
     * no entry and is resolved again on its next lookup.
     */
    private final Map<Class<?>, T> byClass = new ConcurrentHashMap<>();

    private final Function<Class<?>, T> resolver;

    private ReflectionTargets(Function<Class<?>, T> resolver) {
        this.resolver = resolver;
    }

    /**
     * Creates a registry whose entries for a class are resolved once (by {@code resolver}) on
     * first use and cached keyed by the concrete class.
     */
    public static <T> ReflectionTargets<T> perClass(Function<Class<?>, T> resolver) {
        return new ReflectionTargets<>(resolver);
    }

    /**
     * Returns the target resolved for {@code entityClass}, resolving and caching it on first
     * use. A class whose resolution yields {@code null} is not memoized (the null is returned
     * to this caller but re-attempted next time).
     */
    public T get(Class<?> entityClass) {
        // Resolution is atomic per class, so concurrent first calls for one class wait for a
        // single resolver run. The resolver must not use this registry itself, and a null class
        // throws NullPointerException.
        return byClass.computeIfAbsent(entityClass, resolver);
    }

}
