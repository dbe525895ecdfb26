// Stand-in for Minecraft's PathNavigation: a mob's path finder. The stand-in finds no paths; movement goes
// through the MoveControl.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected PathNavigation(Mob mob, Level level) {}

    public void tick() { followThePath(); }

    protected void followThePath() {}

    protected abstract boolean canMoveDirectly(Vec3 from, Vec3 to);

    public boolean isStableDestination(BlockPos pos) { return true; }
}
