/*
 * Keeps a per-thread stack of scopes: constructing a scope makes it current and remembers the one
 * it replaced, and close restores that one. Rotation hooks pass a part and its original angle to
 * xRotation, yRotation and zRotation; parts bound in the current scope get their offset added, or
 * for geo bindings a GeoSurfingRotation value in place of the angle, and are recorded as applied.
 */
package com.zenrivo.species.client.disguise;

import com.zenrivo.species.api.disguise.client.SurfingArm;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Thread-local scope that applies surfing rotations to the arm parts bound to it until closed.
 */
public final class SurfingPoseScope implements AutoCloseable {
    private static final ThreadLocal<SurfingPoseScope> CURRENT = new ThreadLocal<>();

    /**
     * Scope that was current at construction; restored on close.
     */
    private final SurfingPoseScope previous;
    private final Map<Object, SurfingArm> arms = new IdentityHashMap<>();
    /**
     * Bound parts whose rotation was actually queried, counted by appliedCount.
     */
    private final Set<Object> applied = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Parts bound through bindGeo; their angles replace the original instead of adding to it.
     */
    private final Map<Object, GeoSurfingRotation> geoRotations = new IdentityHashMap<>();
    private boolean closed;

    public SurfingPoseScope() { previous = CURRENT.get(); CURRENT.set(this); }
    /**
     * Rebinding a part replaces its arm and drops any geo rotation, so a plain bind turns a geo
     * binding back into offsets.
     */
    public void bind(List<SurfingArm> bindings) { for (SurfingArm arm : bindings) { arms.put(arm.part(), arm); geoRotations.remove(arm.part()); } }
    /**
     * All rotations are built before anything is bound, so if GeoSurfingRotation.of throws, the
     * scope is left unchanged.
     */
    public void bindGeo(List<SurfingArm> bindings) throws ReflectiveOperationException {
        Map<Object, GeoSurfingRotation> rotations = new IdentityHashMap<>();
        for (SurfingArm arm : bindings) rotations.put(arm.part(), GeoSurfingRotation.of(arm));
        bind(bindings);
        geoRotations.putAll(rotations);
    }
    public int boundCount() { return arms.size(); }
    public int appliedCount() { return applied.size(); }
    public static boolean isActive() { return CURRENT.get() != null; }
    public static boolean isBound(Object part) { SurfingPoseScope scope = CURRENT.get(); return scope != null && scope.arms.containsKey(part); }

    /**
     * Only the current scope is consulted, not outer ones; an original of 0.2 with xOffset -0.393
     * gives about -0.193.
     */
    public static float xRotation(Object part, float original) {
        SurfingPoseScope scope = CURRENT.get();
        SurfingArm arm = scope == null ? null : scope.arms.get(part);
        if (arm == null) return original;
        scope.applied.add(part);
        GeoSurfingRotation rotation = scope.geoRotations.get(part);
        return rotation == null ? original + arm.xOffset() : rotation.x();
    }
    /**
     * Y changes only for geo bindings; plain arms carry no Y offset.
     */
    public static float yRotation(Object part, float original) {
        SurfingPoseScope scope = CURRENT.get();
        GeoSurfingRotation rotation = scope == null ? null : scope.geoRotations.get(part);
        if (rotation == null) return original;
        scope.applied.add(part);
        return rotation.y();
    }
    public static float zRotation(Object part, float original) {
        SurfingPoseScope scope = CURRENT.get();
        SurfingArm arm = scope == null ? null : scope.arms.get(part);
        if (arm == null) return original;
        scope.applied.add(part);
        GeoSurfingRotation rotation = scope.geoRotations.get(part);
        return rotation == null ? original + arm.zOffset() : rotation.z();
    }

    /**
     * A second close is ignored; closing a scope that is not current throws and leaves it open,
     * and the thread-local is removed when the outermost scope closes.
     */
    @Override public void close() {
        if (closed) return;
        if (CURRENT.get() != this) throw new IllegalStateException("Surfing scopes must close in reverse order");
        closed = true;
        if (previous == null) CURRENT.remove(); else CURRENT.set(previous);
    }
}
