// Stand-in for Minecraft's RenderType: a named way of drawing, here for entity and GUI textures.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }

    public String name() { return name; }

    public ResourceLocation texture() { return texture; }

    public VertexFormat format() { return DefaultVertexFormat.NEW_ENTITY; }

    public VertexFormat.Mode mode() { return VertexFormat.Mode.QUADS; }

    public int bufferSize() { return 256; }

    /** Draws what the builder holds, if it is building. */
    public void end(BufferBuilder builder, VertexSorting sorting) {
        // The sorting argument is ignored, and no render state such as texture or blending is set
        // up around the draw, unlike Minecraft's RenderType, which applies the sorting and sets
        // that state.
        if (builder.building()) BufferUploader.drawWithShader(builder.end());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RenderType type && type.name.equals(name) && java.util.Objects.equals(type.texture, texture);
    }

    @Override
    public int hashCode() { return name.hashCode() * 31 + java.util.Objects.hashCode(texture); }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
