// Stand-in for Minecraft's SingleQuadParticle: a particle drawn as one coloured square of side 2 * quadSize,
// facing the camera's z axis.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class SingleQuadParticle extends Particle {
    private static final int[][] CORNERS = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
    /**
     * Fixed here, while Minecraft's SingleQuadParticle picks a random size from 0.1 to 0.2.
     */
    protected float quadSize = 0.2F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cam = camera.getPosition();
        double px = xo + (x - xo) * partialTicks - cam.x;
        double py = yo + (y - yo) * partialTicks - cam.y;
        double pz = zo + (z - zo) * partialTicks - cam.z;
        for (int[] corner : CORNERS) {
            // No texture coordinates or light are written, unlike Minecraft's quad.
            buffer.vertex(px + corner[0] * quadSize, py + corner[1] * quadSize, pz).color(rCol, gCol, bCol, alpha).endVertex();
        }
    }
}
