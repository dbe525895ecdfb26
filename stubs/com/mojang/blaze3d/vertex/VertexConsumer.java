// Stand-in for Mojang's VertexConsumer: receives vertices element by element.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Unlike Minecraft's VertexConsumer, this interface has no putBulkData methods and no normal
 * overload taking a Matrix3f, so code calling those will not compile against it.
 */
public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);

    VertexConsumer color(int red, int green, int blue, int alpha);

    VertexConsumer uv(float u, float v);

    VertexConsumer overlayCoords(int u, int v);

    VertexConsumer uv2(int u, int v);

    VertexConsumer normal(float x, float y, float z);

    void endVertex();

    void defaultColor(int red, int green, int blue, int alpha);

    void unsetDefaultColor();

    default VertexConsumer color(float red, float green, float blue, float alpha) {
        return color((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
    }

    default VertexConsumer overlayCoords(int packed) { return overlayCoords(packed & 0xFFFF, packed >> 16 & 0xFFFF); }

    default VertexConsumer uv2(int packed) { return uv2(packed & 0xFFFF, packed >> 16 & 0xFFFF); }

    default VertexConsumer vertex(Matrix4f pose, float x, float y, float z) {
        Vector4f position = pose.transform(new Vector4f(x, y, z, 1));
        return vertex(position.x(), position.y(), position.z());
    }

    default void vertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light,
                        float normalX, float normalY, float normalZ) {
        vertex(x, y, z);
        color(red, green, blue, alpha);
        uv(u, v);
        overlayCoords(overlay);
        uv2(light);
        normal(normalX, normalY, normalZ);
        endVertex();
    }
}
