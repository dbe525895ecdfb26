// Stand-in for Minecraft's ResourceProvider: opens a resource (assets/<namespace>/<path>) by id.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    InputStream open(ResourceLocation location) throws IOException;

    /** Stand-in: the game's resources are the classpath's. */
    static ResourceProvider classpath() {
        return location -> {
            String file = "assets/" + location.getNamespace() + "/" + location.getPath();
            InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
            if (in == null) throw new FileNotFoundException(location.toString());
            return in;
        };
    }
}
