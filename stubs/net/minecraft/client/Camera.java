// Stand-in for Minecraft 1.20.1's Camera: follows its entity; in third person it sits getMaxZoom(4.0D) behind it.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private double distance;
    private float roll;

    public void setup(Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.entity = entity;
        setRotation(entity.getViewYRot(partialTick), entity.getXRot());
        setPosition(entity.getX(), entity.getEyeY(), entity.getZ());
        if (detached) {
            distance = getMaxZoom(4.0D);
            Vec3 back = Vec3.directionFromRotation(xRot, yRot).scale(mirror ? distance : -distance);
            setPosition(position.x + back.x, position.y + back.y, position.z + back.z);
        }
        // Stand-in: the game renderer's ViewportEvent.ComputeCameraAngles, fired once the camera is placed.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, partialTick, yRot, xRot, 0);
        MinecraftForge.EVENT_BUS.post(angles);
        setRotation(angles.getYaw(), angles.getPitch());
        roll = angles.getRoll();
    }

    /** The free distance behind the entity, up to the given one; the stand-in has no blocks in the way. */
    private double getMaxZoom(double distance) { return distance; }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    protected void setPosition(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 getPosition() { return position; }

    public Entity getEntity() { return entity; }

    public float getXRot() { return xRot; }

    public float getYRot() { return yRot; }

    /** Stand-in: the roll the last ComputeCameraAngles asked for (the game renderer turns the view by it). */
    public float getRoll() { return roll; }

    /** Stand-in: how far behind its entity the last setup put the camera. */
    public double getDistance() { return distance; }
}
