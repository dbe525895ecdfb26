package example;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;

/** Starts the stand-in game with the mod and prints what the mod brought. Run through launch.Launch (README). */
public class SpeciesExample {

    public static void main(String[] args) {
        ModLoader.loadMod("com.zenrivo.species.Species");
        MinecraftServer server = Minecraft.startGame();
        server.addPlayer("Dev", 0, 64, 0);
        Minecraft.getInstance().tick();
        System.out.println("Loaded mod species");
        print("items", BuiltInRegistries.ITEM.keySet());
        print("sounds", BuiltInRegistries.SOUND_EVENT.keySet());
        print("entities", BuiltInRegistries.ENTITY_TYPE.keySet());
    }

    private static void print(String what, Iterable<?> ids) {
        StringBuilder line = new StringBuilder("  " + what + ":");
        for (Object id : ids) if (id.toString().startsWith("species:")) line.append(' ').append(id);
        System.out.println(line);
    }
}
