// Stand-in for Minecraft's AnimationState: whether an animation runs and the tick it started at.
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
    private long startTick = Long.MAX_VALUE;

    public void start(int tickCount) { startTick = tickCount; }

    public void stop() { startTick = Long.MAX_VALUE; }

    public boolean isStarted() { return startTick != Long.MAX_VALUE; }

    public void ifStarted(Consumer<AnimationState> action) { if (isStarted()) action.accept(this); }

    /** Stand-in: the tick the running animation started at. */
    public long getStartTick() { return startTick; }
}
