// Stand-in for Minecraft's GuiEventListener: mouse input a screen element may take.
package net.minecraft.client.gui.components.events;

/**
 * The game's keyboard and focus methods are absent here.
 */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    default boolean mouseScrolled(double mouseX, double mouseY, double delta) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
