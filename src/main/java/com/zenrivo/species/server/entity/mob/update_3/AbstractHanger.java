package com.zenrivo.species.server.entity.mob.update_3;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * The tongue the Cliff Hanger and the Leaf Hanger share. Its tip is kept relative to the mob; it
 * moves toward its target each tick and rests at the mouth, {@code (0, getTongueOffset(), 0)}.
 */
public abstract class AbstractHanger extends PathfinderMob {

    private static final float TONGUE_SPEED = 1.5F;

    private final Vector3f targetPos = new Vector3f();
    private final Vector3f tongueTarget = new Vector3f();
    private final Vector3f currentTonguePos;
    private boolean tongueActive;
    private int jawSnapTicks;

    protected AbstractHanger(EntityType<? extends AbstractHanger> type, Level level) {
        super(type, level);
        this.currentTonguePos = new Vector3f(0.0F, getTongueOffset(), 0.0F);
    }

    /** The mouth's height above the mob's feet. */
    public abstract float getTongueOffset();

    /** Shoots the tongue at a point in the world. */
    public void activateTongue(Vector3f target) {
        this.tongueActive = true;
        setTargetPos(target);
        setTongueTarget(target);
    }

    /** The tongue goes back to rest at the mouth. */
    public void deactivateTongue() {
        this.tongueActive = false;
    }

    /** Where the tongue was aimed, in the world. */
    public Vector3f getTargetPos() {
        return new Vector3f(this.targetPos);
    }

    public void setTargetPos(Vector3f pos) {
        this.targetPos.set(pos);
    }

    /** Where the tongue's tip heads, in the world. */
    public void setTongueTarget(Vector3f pos) {
        this.tongueTarget.set(pos);
    }

    /** The tongue's tip, relative to the mob. */
    public Vector3f getCurrentTonguePos() {
        return new Vector3f(this.currentTonguePos);
    }

    public int getJawSnapTicks() {
        return this.jawSnapTicks;
    }

    public void setJawSnapTicks(int ticks) {
        this.jawSnapTicks = ticks;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.jawSnapTicks > 0) this.jawSnapTicks--;
        Vector3f goal = this.tongueActive
            ? new Vector3f(this.tongueTarget).sub((float) getX(), (float) getY(), (float) getZ())
            : new Vector3f(0.0F, getTongueOffset(), 0.0F);
        Vector3f step = goal.sub(this.currentTonguePos);
        if (step.length() > TONGUE_SPEED) step.normalize(TONGUE_SPEED);
        this.currentTonguePos.add(step);
    }
}
