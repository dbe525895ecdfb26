package com.zenrivo.species.client.inventory.fossil_mount;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

/**
 * A hit box of the fossil mount screen. Its owner draws it from the widget texture; beingClicked is the
 * sprite column shown while hovered: 1 normally, 2 from a press until the mouse is released.
 */
public class ButtonWidget extends AbstractWidget {

    public int beingClicked = 1;

    public ButtonWidget(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    // Every press of a ButtonWidget goes through here, whether its owner or the screen handles it.
    @Override
    public void playDownSound(SoundManager soundManager) {
        super.playDownSound(soundManager);
        this.beingClicked = 2;
    }

    @Override
    public void onRelease(double mouseX, double mouseY) {
        this.beingClicked = 1;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
