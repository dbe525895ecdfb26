// Stand-in for GeckoLib's GeoBone: a named bone with a pivot (sixteenths of a block), a rotation, plain boxes,
// child bones and the snapshot of its initial rotation.
package software.bernie.geckolib.core.animatable.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class GeoBone implements CoreGeoBone {
    private final String name;
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;
    private float rotX;
    private float rotY;
    private float rotZ;
    private final List<GeoBone> children = new ArrayList<>();
    /**
     * Holds vanilla ModelPart cubes, unlike GeckoLib's bones, which hold GeoCube boxes.
     */
    public final List<ModelPart.Cube> cubes = new ArrayList<>();
    private Snapshot initialSnapshot;

    public GeoBone(String name, float pivotX, float pivotY, float pivotZ) {
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    @Override public String getName() { return name; }
    @Override public float getPivotX() { return pivotX; }
    public float getPivotY() { return pivotY; }
    public float getPivotZ() { return pivotZ; }
    @Override public float getRotX() { return rotX; }
    @Override public float getRotY() { return rotY; }
    @Override public float getRotZ() { return rotZ; }
    @Override public List<GeoBone> getChildBones() { return children; }

    public void setRotation(float x, float y, float z) {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    /** Keeps the current rotation as the bone's initial one. */
    public void saveInitialSnapshot() { initialSnapshot = new Snapshot(rotX, rotY, rotZ); }

    /**
     * Returns null before saveInitialSnapshot has run, unlike GeckoLib, which throws
     * IllegalStateException.
     */
    public Snapshot getInitialSnapshot() { return initialSnapshot; }

    public static final class Snapshot {
        private final float rotX;
        private final float rotY;
        private final float rotZ;

        Snapshot(float rotX, float rotY, float rotZ) {
            this.rotX = rotX;
            this.rotY = rotY;
            this.rotZ = rotZ;
        }

        public float getRotX() { return rotX; }
        public float getRotY() { return rotY; }
        public float getRotZ() { return rotZ; }
    }
}
