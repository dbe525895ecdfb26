// Stand-in for Minecraft's FlyingPathNavigation: navigation through the air.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Treats every straight move as clear; Minecraft's version checks the blocks.
 */
public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override
    protected boolean canMoveDirectly(Vec3 from, Vec3 to) { return true; }
}
