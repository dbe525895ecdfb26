// Stand-in for Minecraft's ResourceManager: the server data, read from every data/ folder on the class path.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final ClassLoader loader;

    public ResourceManager(ClassLoader loader) { this.loader = loader; }

    /** The files under data/<namespace>/<directory>/, by namespace and their path from the namespace. */
    private Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter) {
        // Only data folders that sit on disk as directories are read, since URLs of any protocol
        // but file are skipped; the game also reads packs and mods from zip and jar files.
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(loader.getResources("data"))) {
                if (!url.getProtocol().equals("file")) continue;
                Path data = Path.of(url.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.toList()) {
                        Path start = namespace.resolve(directory);
                        if (!Files.isDirectory(start)) continue;
                        try (Stream<Path> files = Files.walk(start)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                String path = namespace.relativize(file).toString().replace('\\', '/');
                                ResourceLocation id = new ResourceLocation(namespace.getFileName().toString(), path);
                                if (filter.test(id)) found.put(id, new Resource(file));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** Stand-in: reads each JSON file under data/<namespace>/<directory>/, named by namespace and its path from
     * the directory without ".json". */
    public void readJsons(String directory, BiConsumer<ResourceLocation, Reader> read) {
        listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = new ResourceLocation(file.getNamespace(), path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                read.accept(id, reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
