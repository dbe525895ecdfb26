// Stand-in for Minecraft's Font: the text renderer, here only passed along to GuiGraphics.
package net.minecraft.client.gui;

public class Font {
}
