// Stand-in for Minecraft's CubeListBuilder: the boxes of one model part, each from a texture corner.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<Box> boxes = new ArrayList<>();
    private int texU;
    private int texV;
    private boolean mirror;

    record Box(int texU, int texV, float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        ModelPart.Cube bake(int texWidth, int texHeight) {
            return new ModelPart.Cube(texU, texV, x, y, z, width, height, depth, grow.growX, grow.growY, grow.growZ, texWidth, texHeight);
        }
    }

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    /** Stand-in: mirrored texture mapping is kept as a flag only. */
    public CubeListBuilder mirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public CubeListBuilder mirror() { return mirror(true); }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation grow) {
        // The mirror flag set above is not stored with the box, so a mirrored box bakes like any
        // other; Minecraft's builder records it on each box.
        boxes.add(new Box(texU, texV, x, y, z, width, height, depth, grow));
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
    }

    List<Box> boxes() { return boxes; }
}
