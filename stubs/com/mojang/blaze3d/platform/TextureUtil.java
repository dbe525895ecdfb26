// Stand-in for Mojang's TextureUtil: hands out texture ids.
package com.mojang.blaze3d.platform;

public class TextureUtil {
    public static int generateTextureId() { return GlStateManager._genTexture(); }
}
