package com.zenrivo.species.server.disguise.dsl;

import com.zenrivo.species.server.disguise.CreativeFlightSync;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Tests on the wearer that behaviours share.
 */
public final class WearerPredicates {

    /** Gliding, in creative flight or swimming. */
    public static final Predicate<LivingEntity> FLYING_OR_SWIMMING =
        wearer -> wearer.isFallFlying() || isCreativeFlying(wearer) || wearer.isSwimming();

    /** Off the ground with a solid block right above the head. */
    public static final Predicate<LivingEntity> CEILING_HANGING = wearer -> !wearer.onGround()
        && wearer.level().getBlockState(BlockPos.containing(wearer.getX(), wearer.getY() + wearer.getBbHeight(), wearer.getZ())).isSolid();

    private WearerPredicates() {}

    /** A player in creative flight; remote players on a client read the synced flying bit. */
    public static boolean isCreativeFlying(LivingEntity wearer) {
        return wearer instanceof Player player && CreativeFlightSync.isFlying(player);
    }
}
