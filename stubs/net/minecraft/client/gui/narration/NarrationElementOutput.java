// Stand-in for Minecraft's NarrationElementOutput: where a widget would put its narration (unused here).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
