// Stand-in for Forge's IForgeRegistry: a Forge view of a vanilla registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final Registry<T> registry;

    IForgeRegistry(Registry<T> registry) { this.registry = registry; }

    Registry<T> vanilla() { return registry; }

    public T getValue(ResourceLocation id) { return registry.get(id); }
}
