// Stand-in for Minecraft's GroundPathNavigation: a walking mob's navigation, the default of every mob.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override
    protected boolean canMoveDirectly(Vec3 from, Vec3 to) { return false; }
}
