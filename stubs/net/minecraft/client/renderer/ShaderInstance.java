// Stand-in for Minecraft's ShaderInstance: a core shader read from its .json (programs, samplers, uniforms); keeps what it is set to.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final Map<String, Object> samplers = new HashMap<>();
    private final Map<String, AbstractUniform> uniforms = new HashMap<>();

    /** Forge's constructor for a mod's shader: shaders/core/<path>.json and the .vsh and .fsh it names must be there. */
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        JsonObject json;
        try (Reader reader = new InputStreamReader(provider.open(core(location.toString(), ".json")), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        provider.open(core(json.get("vertex").getAsString(), ".vsh")).close();
        provider.open(core(json.get("fragment").getAsString(), ".fsh")).close();
        for (JsonElement sampler : json.getAsJsonArray("samplers")) samplers.put(sampler.getAsJsonObject().get("name").getAsString(), null);
        for (JsonElement uniform : json.getAsJsonArray("uniforms")) uniforms.put(uniform.getAsJsonObject().get("name").getAsString(), new AbstractUniform());
    }

    private static ResourceLocation core(String name, String extension) {
        ResourceLocation id = new ResourceLocation(name);
        return new ResourceLocation(id.getNamespace(), "shaders/core/" + id.getPath() + extension);
    }

    /** Only a sampler the shader declares is used. */
    public void setSampler(String name, Object texture) {
        if (samplers.containsKey(name)) samplers.put(name, texture);
    }

    /** A uniform the shader does not declare gives a dummy that goes nowhere. */
    public AbstractUniform safeGetUniform(String name) { return uniforms.getOrDefault(name, new AbstractUniform()); }

    /** Stand-in: what a declared sampler was last set to. */
    public Object sampler(String name) { return samplers.get(name); }
}
