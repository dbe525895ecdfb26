// Stand-in for Mojang's BufferBuilder: collects the positions of the vertices between begin and end.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private final List<Vector3f> vertices = new ArrayList<>();
    private Vector3f pending;
    private boolean building;

    /**
     * The capacity is ignored; the vertex list grows as needed.
     */
    public BufferBuilder(int capacity) {
    }

    public void begin(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        vertices.clear();
    }

    public boolean building() { return building; }

    public RenderedBuffer end() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(List.copyOf(vertices));
    }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        pending = new Vector3f((float) x, (float) y, (float) z);
        return this;
    }

    /**
     * Colour, texture, overlay, light and normal are dropped, and only positions reach the
     * RenderedBuffer, whereas Minecraft's builder writes every element of the vertex format.
     */
    @Override public VertexConsumer color(int red, int green, int blue, int alpha) { return this; }

    @Override public VertexConsumer uv(float u, float v) { return this; }

    @Override public VertexConsumer overlayCoords(int u, int v) { return this; }

    @Override public VertexConsumer uv2(int u, int v) { return this; }

    @Override public VertexConsumer normal(float x, float y, float z) { return this; }

    @Override
    public void endVertex() { vertices.add(pending); }

    @Override public void defaultColor(int red, int green, int blue, int alpha) {}

    @Override public void unsetDefaultColor() {}

    /** The finished vertices of one begin/end. */
    public static final class RenderedBuffer {
        private final List<Vector3f> vertices;

        RenderedBuffer(List<Vector3f> vertices) { this.vertices = vertices; }

        /** Stand-in: the vertex positions. */
        public List<Vector3f> vertices() { return vertices; }

        /** Stand-in: nothing to free. */
        public void release() {}
    }
}
