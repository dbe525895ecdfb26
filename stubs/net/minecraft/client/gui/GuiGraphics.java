// Stand-in for Minecraft's GuiGraphics: a GUI frame's pose and buffers; texture blits and strings are
// recorded for a test to read, scissor and colour are ignored.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource bufferSource;
    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public record Blit(ResourceLocation texture) {}

    public record Text(String text) {}

    public GuiGraphics(Minecraft minecraft, MultiBufferSource bufferSource) { this.bufferSource = bufferSource; }

    public PoseStack pose() { return pose; }

    public MultiBufferSource bufferSource() { return bufferSource; }

    /**
     * Empty here; the game's flush draws what its buffers hold.
     */
    public void flush() {}

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { blits.add(new Blit(texture)); }

    /**
     * Returns the given x, where the game returns the x at which the drawn text ends.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text.getString()));
        return x;
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { texts.add(new Text(text)); }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {}

    public void disableScissor() {}

    public void setColor(float red, float green, float blue, float alpha) {}
}
