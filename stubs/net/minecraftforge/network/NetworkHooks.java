// Stand-in for Forge's NetworkHooks: opening a menu makes it on the server and, for this client's
// player, the client menu (from the extra data) and its screen.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) { openScreen(player, provider, buf -> buf.writeBlockPos(pos)); }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int windowId = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(windowId, player.getInventory(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        Minecraft minecraft = Minecraft.getInstance();
        if (player != minecraft.getServerPlayer()) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        MenuScreens.create(menu.getType(), minecraft, windowId, provider.getDisplayName(), extraData);
    }
}
