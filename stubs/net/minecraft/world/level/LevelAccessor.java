// Stand-in for Minecraft's LevelAccessor: what a level offers to callers that may hold any kind of level.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean isClientSide();
}
