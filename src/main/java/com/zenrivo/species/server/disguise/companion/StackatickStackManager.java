package com.zenrivo.species.server.disguise.companion;

import com.zenrivo.species.api.disguise.CompanionStackSpec;
import com.zenrivo.species.registry.SpeciesEntities;
import com.zenrivo.species.server.entity.mob.update_1.Stackatick;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

/**
 * Stackatick-specific wiring for {@link GenericCompanionStackManager}. The
 * generic manager handles the lifecycle; this class supplies the spec
 * (companion type, max level, vertical spacing) and the per-companion
 * init, tick and height callbacks.
 */
public final class StackatickStackManager {

    /**
     * Gives tiers 0 to 3, so cycling goes up to three companions and then back to none.
     */
    public static final int MAX_LEVEL = 3;

    /**
     * Stack anchor offset while the wearer crouches; also used as the
     * vertical spacing between companions.
     */
    private static final double SIT_HEIGHT = 0.5;
    /** Stack anchor offset while the wearer stands. */
    private static final double STANDING_SHELL_TOP = 0.8125;

    static {
        // Registration happens only when this class is loaded. SIT_HEIGHT also serves as the
        // spacing, so crouched companions sit at offsets 0.5, 1.0 and 1.5.
        GenericCompanionStackManager.register(
                SpeciesEntities.STACKATICK.get(),
                new CompanionStackSpec<>(
                        SpeciesEntities.STACKATICK.get(),
                        MAX_LEVEL,
                        SIT_HEIGHT,
                        StackatickStackManager::initCompanion,
                        StackatickStackManager::tickCompanion,
                        StackatickStackManager::resolveHeight
                )
        );
    }

    /**
     * Pick the stack-Y anchor based on wearer's current pose.
     * Crouched → {@link #SIT_HEIGHT}; standing → {@link #STANDING_SHELL_TOP}.
     */
    private static double resolveHeight(LivingEntity wearer, LivingEntity disguise) {
        return wearer.m_20089_() == Pose.CROUCHING ? SIT_HEIGHT : STANDING_SHELL_TOP;
    }

    private StackatickStackManager() {}

    private static void initCompanion(Stackatick c, LivingEntity wearer, LivingEntity disguise, int index) {
        c.m_20124_(Pose.CROUCHING);
        c.m_21837_(true);
        c.m_21839_(true);
        // Starts at the disguise with previous positions equal to it, so the first rendered frame
        // does not interpolate from elsewhere.
        c.m_6034_(disguise.m_20185_(), disguise.m_20186_(), disguise.m_20189_());
        c.f_19854_ = c.m_20185_(); c.f_19855_ = c.m_20186_(); c.f_19856_ = c.m_20189_();
        c.f_19790_ = c.f_19854_; c.f_19791_ = c.f_19855_; c.f_19792_ = c.f_19856_;
        // Align with the wearer's body yaw from spawn.
        float yaw = wearer.f_20883_;
        c.m_146922_(yaw);
        c.m_5618_(yaw);
        c.m_5616_(yaw);
        c.f_19859_ = yaw;
        c.f_20884_ = yaw;
        c.f_20886_ = yaw;
    }

    private static void tickCompanion(Stackatick c, LivingEntity wearer, LivingEntity disguise, int index) {
        // The yaw is reapplied every tick. The generic manager has already copied last tick's
        // values into the previous fields.
        float yaw = wearer.f_20883_;
        c.m_146922_(yaw);
        c.m_5618_(yaw);
        c.m_5616_(yaw);
        if (disguise instanceof Stackatick d) {
            // The dyed flag is only ever switched on for a companion, while the colour is copied
            // every tick.
            if (d.isDyed() && !c.isDyed()) c.setDyed(true);
            c.setColor(d.getColor());
        }
    }
}
