// Stand-in for Minecraft's PreparableReloadListener: something that reloads from the data when the server's data loads.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Stand-in: prepares and applies at once, on the caller's thread. */
    void reload(ResourceManager resourceManager);
}
