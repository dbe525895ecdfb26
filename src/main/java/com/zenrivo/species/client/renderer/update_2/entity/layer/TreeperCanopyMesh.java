/*
 * Serves as a VertexConsumer that stores the vertices a block tessellator writes, in parallel
 * arrays for position, uv, normal, packed colour and packed light. Calls must run begin, then the
 * tessellation, then finish, because each vertex is only committed when the next addVertex arrives
 * or finish is called. emit then replays the stored quads under a given pose, optionally dropping
 * quads that face away from the viewer, and returns how many it dropped.
 */
package com.zenrivo.species.client.renderer.update_2.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Records the canopy's vertices once and replays them under any pose. */
final class TreeperCanopyMesh implements VertexConsumer {

    /**
     * Starting capacity in vertices. Capacity doubles whenever it is exhausted.
     */
    private static final int INITIAL_VERTICES = 256 * 18;
    /**
     * A face whose plane passes within this distance of the viewer is drawn even when it faces
     * away.
     */
    private static final float BACK_FACE_MARGIN = 0.2F;

    private float[] pos = new float[INITIAL_VERTICES * 3];
    private float[] uv = new float[INITIAL_VERTICES * 2];
    private float[] normal = new float[INITIAL_VERTICES * 3];
    private int[] color = new int[INITIAL_VERTICES];
    private int[] light = new int[INITIAL_VERTICES];
    private int count;

    private float vertexX, vertexY, vertexZ;
    private float vertexU, vertexV;
    private float normalX, normalY, normalZ;
    private int vertexColor;
    private int vertexLight;
    /**
     * True while the fields above hold a vertex that is not yet committed. Attributes are never
     * reset, so a vertex that skips a setter inherits the previous vertex's value.
     */
    private boolean pending;

    /**
     * Scratch vectors reused by emit and isBackFacing to avoid allocating per vertex.
     */
    private final Vector4f transformedPos = new Vector4f();
    private final Vector3f transformedNormal = new Vector3f();

    void begin() {
        count = 0;
        pending = false;
    }

    void finish() {
        // Commits the final vertex, which no later addVertex would flush.
        if (pending) commit();
        pending = false;
    }

    int vertexCount() {
        return count;
    }

    int quadCount() {
        // Four vertices per quad, so 4608 vertices make 1152 quads.
        return count >> 2;
    }

    boolean isEmpty() {
        return count == 0;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        // The previous vertex's attributes are complete once a new position arrives.
        if (pending) commit();
        pending = true;
        vertexX = x;
        vertexY = y;
        vertexZ = z;
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        // Packs the colour as ARGB, and emit unpacks it in the same order.
        vertexColor = ((alpha & 255) << 24) | ((red & 255) << 16) | ((green & 255) << 8) | (blue & 255);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        vertexU = u;
        vertexV = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        // Overlay values are dropped, and emit always writes NO_OVERLAY.
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        // Packs light with u in the low 16 bits and v in the high 16 bits, which emit hands back
        // whole through setLight.
        vertexLight = ((v & 0xFFFF) << 16) | (u & 0xFFFF);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        normalX = x;
        normalY = y;
        normalZ = z;
        return this;
    }

    private void commit() {
        // The colour array's length is the vertex capacity, which all five arrays share.
        if (count == color.length) grow();
        int p = count * 3;
        int t = count * 2;
        pos[p] = vertexX;
        pos[p + 1] = vertexY;
        pos[p + 2] = vertexZ;
        normal[p] = normalX;
        normal[p + 1] = normalY;
        normal[p + 2] = normalZ;
        uv[t] = vertexU;
        uv[t + 1] = vertexV;
        color[count] = vertexColor;
        light[count] = vertexLight;
        count++;
    }

    private void grow() {
        int capacity = color.length * 2;
        float[] newPos = new float[capacity * 3];
        float[] newUv = new float[capacity * 2];
        float[] newNormal = new float[capacity * 3];
        int[] newColor = new int[capacity];
        int[] newLight = new int[capacity];
        System.arraycopy(pos, 0, newPos, 0, count * 3);
        System.arraycopy(uv, 0, newUv, 0, count * 2);
        System.arraycopy(normal, 0, newNormal, 0, count * 3);
        System.arraycopy(color, 0, newColor, 0, count);
        System.arraycopy(light, 0, newLight, 0, count);
        pos = newPos;
        uv = newUv;
        normal = newNormal;
        color = newColor;
        light = newLight;
    }

    int emit(VertexConsumer out, PoseStack.Pose pose, boolean cullBackFaces,
            boolean recordedLight, int fixedLight) {
        Matrix4f matrix = pose.pose();
        Matrix3f normalMatrix = pose.normal();
        int culled = 0;
        // Walks whole quads only. Trailing vertices that do not fill a quad are skipped.
        for (int base = 0; base + 4 <= count; base += 4) {
            if (cullBackFaces && isBackFacing(matrix, normalMatrix, base)) {
                culled++;
                continue;
            }
            for (int i = base; i < base + 4; i++) {
                int p = i * 3;
                int t = i * 2;
                transformedPos.set(pos[p], pos[p + 1], pos[p + 2], 1.0F);
                matrix.transform(transformedPos);
                transformedNormal.set(normal[p], normal[p + 1], normal[p + 2]);
                normalMatrix.transform(transformedNormal);
                int packed = color[i];
                out.addVertex(transformedPos.x(), transformedPos.y(), transformedPos.z())
                        .setColor((packed >> 16) & 255, (packed >> 8) & 255, packed & 255, packed >>> 24)
                        .setUv(uv[t], uv[t + 1])
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(recordedLight ? light[i] : fixedLight)
                        .setNormal(transformedNormal.x(), transformedNormal.y(), transformedNormal.z());
            }
        }
        return culled;
    }

    private boolean isBackFacing(Matrix4f matrix, Matrix3f normalMatrix, int base) {
        float cx = 0.0F;
        float cy = 0.0F;
        float cz = 0.0F;
        for (int i = base; i < base + 4; i++) {
            int p = i * 3;
            cx += pos[p];
            cy += pos[p + 1];
            cz += pos[p + 2];
        }
        // The quad's centroid is the average of its four corners, moved into view space.
        transformedPos.set(cx * 0.25F, cy * 0.25F, cz * 0.25F, 1.0F);
        matrix.transform(transformedPos);
        int n = base * 3;
        // The first vertex's normal stands for the whole quad.
        transformedNormal.set(normal[n], normal[n + 1], normal[n + 2]);
        normalMatrix.transform(transformedNormal);
        float distance = transformedNormal.x() * transformedPos.x()
                + transformedNormal.y() * transformedPos.y()
                + transformedNormal.z() * transformedPos.z();
        // The dot product divided by the normal's length is the signed distance from the viewer at
        // the origin to the face's plane, along the normal. For example, with normal (0,0,1) a
        // centroid at z 0.5 gives 0.5, which is over 0.2, so the quad is culled. At z 0.1 it is
        // kept.
        return distance > BACK_FACE_MARGIN * transformedNormal.length();
    }
}
