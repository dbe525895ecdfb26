// Stand-in for Cataclysm's Ignis: a boss with a phase, a shield, and the PHASE_2 / PHASE_3 change animations.
package com.github.L_Ender.cataclysm.entity;

import com.github.L_Ender.lionfishapi.server.animation.Animation;
import com.github.L_Ender.lionfishapi.server.animation.IAnimatedEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Ignis extends PathfinderMob implements IAnimatedEntity {
    public static final Animation PHASE_2 = Animation.create(68);
    public static final Animation PHASE_3 = Animation.create(120);
    private int bossPhase;
    private boolean showShield = true;
    private Animation animation = NO_ANIMATION;

    public Ignis(EntityType<? extends Ignis> type, Level level) { super(type, level); }

    public int getBossPhase() { return bossPhase; }

    public void setBossPhase(int bossPhase) { this.bossPhase = bossPhase; }

    public boolean getShowShield() { return showShield; }

    public void setShowShield(boolean showShield) { this.showShield = showShield; }

    @Override public Animation getAnimation() { return animation; }

    @Override public void setAnimation(Animation animation) { this.animation = animation; }

    /**
     * The tick is dropped here; Cataclysm's Ignis stores it as the current animation tick.
     */
    @Override public void setAnimationTick(int tick) {}
}
