// Stand-in for Minecraft's GameRenderer: the far plane of a 12-chunk view.
package net.minecraft.client.renderer;

public class GameRenderer {
    public float getDepthFar() { return 12 * 16 * 4.0F; }
}
