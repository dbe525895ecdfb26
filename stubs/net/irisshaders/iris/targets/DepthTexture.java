// Stand-in for Iris's DepthTexture: a GL depth texture id.
package net.irisshaders.iris.targets;

public class DepthTexture {
    private final int textureId;

    public DepthTexture(int textureId) { this.textureId = textureId; }

    public int getTextureId() { return textureId; }
}
