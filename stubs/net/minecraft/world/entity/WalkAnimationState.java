// Stand-in for Minecraft's WalkAnimationState: limb swing speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float speedOld;
    public float speed;
    public float position;

    public float position() { return position; }
}
