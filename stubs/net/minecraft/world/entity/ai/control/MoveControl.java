// Stand-in for Minecraft's MoveControl: steers its mob straight toward the wanted position, at most its speed a tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    /** Sets the mob's motion for this tick; its travel then moves it. */
    public void tick() {
        if (operation != Operation.MOVE_TO) return;
        operation = Operation.WAIT;
        Vec3 offset = new Vec3(wantedX - mob.getX(), wantedY - mob.getY(), wantedZ - mob.getZ());
        double speed = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        mob.setDeltaMovement(offset.length() <= speed ? offset : offset.normalize().scale(speed));
    }

    public enum Operation { WAIT, MOVE_TO }
}
