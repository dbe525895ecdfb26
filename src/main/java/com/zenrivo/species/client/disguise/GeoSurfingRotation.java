/*
 * Reads a GeckoLib arm part's initial rotation by reflection and adds the arm's surfing offsets.
 * The getters are looked up once per part class and cached in READERS, then of() invokes them and
 * builds the record, whose constructor checks that every axis is finite.
 */
package com.zenrivo.species.client.disguise;

import com.zenrivo.species.api.disguise.client.SurfingArm;

import java.lang.reflect.Method;
import java.util.Objects;

/** A GeckoLib arm's initial rotation plus its surfing offsets, read reflectively.
 * A part without an initial snapshot or with a nonfinite rotation is rejected. */
record GeoSurfingRotation(float x, float y, float z) {

    private record Reader(Method snapshot, Method x, Method y, Method z) {}

    /**
     * If a class lacks the getters, computeValue throws and ClassValue stores nothing, so the
     * lookup is retried on the next get.
     */
    private static final ClassValue<Reader> READERS = new ClassValue<Reader>() {
        @Override
        protected Reader computeValue(Class<?> type) {
            try {
                Method snapshot = type.getMethod("getInitialSnapshot");
                // The rotation getters are found on the declared return type of
                // getInitialSnapshot, not on the snapshot object's runtime class.
                Class<?> pose = snapshot.getReturnType();
                return new Reader(
                        snapshot,
                        pose.getMethod("getRotX"),
                        pose.getMethod("getRotY"),
                        pose.getMethod("getRotZ")
                );
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("GeckoLib initial pose is unavailable", e);
            }
        }
    };

    GeoSurfingRotation {
        if (!Float.isFinite(x) || !Float.isFinite(y) || !Float.isFinite(z)) {
            throw new IllegalArgumentException("GeckoLib initial rotation must be finite");
        }
    }

    static GeoSurfingRotation of(SurfingArm arm) throws ReflectiveOperationException {
        Reader reader = READERS.get(arm.part().getClass());
        Object pose = Objects.requireNonNull(reader.snapshot().invoke(arm.part()),
                "Missing GeckoLib initial snapshot");
        // Only X and Z get offsets. For example, rotX 0.5 with xOffset 1.0 gives x = 1.5.
        return new GeoSurfingRotation(
                (Float) reader.x().invoke(pose) + arm.xOffset(),
                (Float) reader.y().invoke(pose),
                (Float) reader.z().invoke(pose) + arm.zOffset()
        );
    }
}
