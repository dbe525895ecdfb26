/*
 * Runs the mod end to end in one process. It loads the mod, starts a game with a server player,
 * puts a Wicked Mask on the player whose Disguise tag names the Cliff Hanger, and reads the body
 * back through LivingEntityAccess. Each click of the special action key is sent to the server
 * during the next client tick. After every tick the example compares the server body's phase with
 * the client player's copy, reading both from the "CliffHangerPhase" string that
 * SpecialActionSync.capture builds. At the end it lists the sounds recorded in the player's level.
 */
package example;

import com.zenrivo.species.client.SpeciesKeyMappings;
import com.zenrivo.species.mixin_util.LivingEntityAccess;
import com.zenrivo.species.registry.SpeciesItems;
import com.zenrivo.species.server.disguise.SpecialActionSync;
import com.zenrivo.species.server.entity.mob.update_3.CliffHanger;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/**
 * Starts the stand-in game with the mod, puts a player in a Wicked Mask disguised as a Cliff Hanger,
 * presses the special action twice and prints the tongue's phases. Run through launch.Launch (README).
 */
public class SpeciesExample {

    public static void main(String[] args) {
        ModLoader.loadMod("com.zenrivo.species.Species");
        MinecraftServer server = Minecraft.startGame();
        ServerPlayer player = server.addPlayer("Dev", 0, 64, 0);
        System.out.println("Loaded mod species");

        // What /give @s species:wicked_mask{Disguise:"species:cliff_hanger"} hands out, worn.
        ItemStack mask = new ItemStack(SpeciesItems.WICKED_MASK.get());
        mask.getOrCreateTag().putString("Disguise", "species:cliff_hanger");
        player.setItemSlot(EquipmentSlot.HEAD, mask);
        // One tick lets the equipped mask be processed before the body is read back; the next line
        // uses body directly, so a null here would throw.
        tick(1);
        CliffHanger body = (CliffHanger) ((LivingEntityAccess) player).getDisguisedEntity();
        System.out.println("Disguised as " + body.getType() + ", tagged " + body.getTags());

        for (int press = 1; press <= 2; press++) {
            SpeciesKeyMappings.SPECIAL_ACTION.click();
            System.out.println("Press " + press);
            // The first press gets 3 ticks and the second up to 40, ending early at the break
            // below.
            for (int i = 0; i < (press == 1 ? 3 : 40); i++) {
                tick(1);
                CliffHanger clientBody = (CliffHanger) ((LivingEntityAccess) Minecraft.getInstance().player).getDisguisedEntity();
                // One line a tick while the tongue moves, then one a bite.
                if (body.getJawSnapTicks() % 10 != 0 && !phase(player, body).equals("IDLE")) continue;
                System.out.printf("  tick %2d: server %-7s client %-7s tongue tip %s, jaw snap %d%n", i + 1, phase(player, body),
                    phase(Minecraft.getInstance().player, clientBody), body.getCurrentTonguePos(), body.getJawSnapTicks());
                // The break only applies to the second press, so all 3 ticks of the first press
                // always run, even if the phase is IDLE.
                if (press == 2 && phase(player, body).equals("IDLE")) break;
            }
        }
        System.out.println("Sounds played: " + player.level().sounds.stream().map(sound -> sound.sound().toString()).toList());
    }

    /**
     * Takes the wearer and body of either side, so the same helper reads both the server copy and
     * the client copy.
     */
    private static String phase(net.minecraft.world.entity.LivingEntity wearer, CliffHanger body) {
        return SpecialActionSync.capture(wearer, body).getString("CliffHangerPhase");
    }

    /**
     * All time in the example passes through client ticks.
     */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Minecraft.getInstance().tick();
    }
}
