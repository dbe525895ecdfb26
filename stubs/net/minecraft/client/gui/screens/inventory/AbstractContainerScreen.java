// Stand-in for Minecraft's AbstractContainerScreen: the screen of an open menu, centred in an image of
// imageWidth x imageHeight; draws its background, widgets and labels, and ticks while open.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int leftPos;
    protected int topPos;
    protected final T menu;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0);
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the title is drawn here; the game's container screen also draws the player
        // inventory label.
        graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
    }

    /**
     * This stub draws no tooltip, while the game shows the tooltip of the item under the mouse.
     */
    protected void renderTooltip(GuiGraphics graphics, int x, int y) {}

    @Override
    public void tick() { containerTick(); }

    protected void containerTick() {}

    public T getMenu() { return menu; }

    public int getGuiLeft() { return leftPos; }

    public int getGuiTop() { return topPos; }

    /** Closing the screen closes the menu: the player is back to its inventory menu. */
    @Override
    public void onClose() {
        // Only the client-side menu is switched back; the game's player closeContainer also tells
        // the server that the container closed.
        if (minecraft.player != null) minecraft.player.containerMenu = minecraft.player.inventoryMenu;
        super.onClose();
    }
}
