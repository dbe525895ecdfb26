// Stand-in for Forge's ModLoader, with an invented entry point loadMod(String) (once per JVM): it builds a mod
// from its @Mod class, puts its @Mod.EventBusSubscriber classes on their buses, fills the registries, fires the
// setup events and the shader registration, and loads the data (the item tags, then the mods' reload listeners).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.tags.TagLoader;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static Object mod;

    public static synchronized Object loadMod(String modClassName) {
        // A second call gives back the first mod, whatever class name it is passed.
        if (mod != null) return mod;
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (String vanilla : List.of("net.minecraft.world.entity.EntityType", "net.minecraft.world.item.Items", "net.minecraft.world.level.block.Blocks",
                    "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes")) {
                Class.forName(vanilla, true, loader);
            }
            // Stand-ins of the other mods the mod knows by id, loaded as Forge would load them.
            for (String other : List.of("com.zenrivo.spawn.SpawnEntities", "com.github.L_Ender.cataclysm.CataclysmEntities", "iceandfire.IafEntities",
                    "com.github.alexthe666.alexsmobs.AlexsMobsEntities")) {
                Class.forName(other, true, loader);
            }
            Class<?> modClass = Class.forName(modClassName, true, loader);
            String modId = modClass.getAnnotation(Mod.class).value();
            mod = modClass.getConstructor().newInstance();
            var modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> subscriber : subscribers(modClass, modId)) {
                Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
            // Blocks, then items, then the rest, as Forge orders the registries.
            for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES,
                    ForgeRegistries.SOUND_EVENTS, ForgeRegistries.PARTICLE_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES)) {
                // RegisterEvent is posted only for these seven registries, where Forge posts it
                // for every registry.
                modBus.post(new RegisterEvent(registry));
            }
            modBus.post(new EntityAttributeCreationEvent());
            // These run one after another on the calling thread, where Forge dispatches setup
            // events on worker threads and fires client setup only on the client.
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
            modBus.post(new RegisterShadersEvent(ResourceProvider.classpath()));
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterParticleProvidersEvent());
            reloadData(new ResourceManager(loader));
            return mod;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load " + modClassName, e);
        }
    }

    private static void reloadData(ResourceManager resources) {
        BuiltInRegistries.ITEM.bindTags(new TagLoader<>(BuiltInRegistries.ITEM::getOptional, "tags/items").loadAndBuild(resources));
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        // Each listener's reload runs at once on this thread, in the order added, where Forge runs
        // listeners through its asynchronous reload.
        event.getListeners().forEach(listener -> listener.reload(resources));
    }

    /** The mod's classes that carry @Mod.EventBusSubscriber for it; mixin classes are not loaded. */
    private static List<Class<?>> subscribers(Class<?> modClass, String modId) throws ClassNotFoundException {
        List<Class<?>> found = new ArrayList<>();
        try {
            String file = modClass.getName().replace('.', '/') + ".class";
            Path classFile = Path.of(modClass.getClassLoader().getResource(file).toURI());
            Path start = classFile.getParent();
            Path top = start;
            // Climbs one folder per package segment to the class-path root; for package a.b.c the
            // class sits in root/a/b/c, three steps below.
            for (int i = modClass.getPackageName().split("\\.").length; i > 0; i--) top = top.getParent();
            Path root = top;
            List<String> names;
            // Only the mod class's package and its subpackages are walked, where Forge scans every
            // class in the mod file.
            try (Stream<Path> files = Files.walk(start)) {
                // The six-letter ".class" ending is cut and either path separator becomes a dot;
                // sorting makes subscribers register in name order.
                names = files.map(path -> root.relativize(path).toString()).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
                    .filter(name -> !name.contains(".mixin.")).sorted().toList();
            }
            for (String name : names) {
                Class<?> type = Class.forName(name, false, modClass.getClassLoader());
                Mod.EventBusSubscriber annotation = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (annotation != null && annotation.modid().equals(modId)) found.add(type);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
