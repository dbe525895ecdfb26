package com.zenrivo.species.client.disguise;

import com.zenrivo.species.server.disguise.DisguiseLifecycleTracker;
import com.zenrivo.species.server.disguise.companion.GenericCompanionStackManager;
import com.zenrivo.species.server.disguise.registry.DisguiseBodyRegistry;
import com.zenrivo.species.server.disguise.util.BehaviorHooks;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side disguise teardown.
 *
 * <ul>
 *   <li>{@link net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut} clears the disguise
 *       state of every level and resets the lifecycle marks.</li>
 *   <li>{@link net.minecraftforge.event.level.LevelEvent.Unload} clears only the unloaded client level's
 *       disguise state.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "species", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DisguiseClientCleanup {

    /**
     * Only holds static handlers; the annotation registers them on the Forge bus on the client
     * dist alone.
     */
    private DisguiseClientCleanup() {}

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Leaving the world: drop everything stored for every level and reset the lifecycle marks.
        release(null);
        // Runs after release, so the marks are reset only once every level's bodies and companions
        // are gone.
        DisguiseLifecycleTracker.clearReleasedMarks();
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only a client level going away drops disguises, and only that level's.
        if (event.getLevel() instanceof Level level && level.f_46443_) {
            release(level);
        }
    }

    private static void release(@Nullable Level level) {
        // Drops the bodies stored for the given level (null = all levels), then clears the
        // companion stack of each released wearer.
        List<LivingEntity> wearers = DisguiseBodyRegistry.releaseClientLevel(level);
        for (LivingEntity wearer : wearers) {
            // The cleanup has its own label for BehaviorHooks.
            BehaviorHooks.run("clientRelease.companionStack", () -> GenericCompanionStackManager.clear(wearer));
        }
    }

}
