/*
 * Keeps disguise behavior code from changing things it does not own during a body tick. Entity
 * checks refuse any entity except the current body. Stack checks refuse only the stack instances
 * marked as protected, matched by identity; on the first check in a tick frame, every stack the
 * wearer holds is marked.
 */
package com.zenrivo.species.server.disguise;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class DisguiseMutationProtection {

    private DisguiseMutationProtection() {}

    public static boolean blocksEntity(Object entity, String operation) {
        // anyTickActive counts ticks on all threads, so it is a cheap first test, and
        // blockMutation then requires a tick on this thread.
        return DisguiseTickContext.anyTickActive()
            && !DisguiseTickContext.isCurrentBody(entity)
            && DisguiseBlockProtection.blockMutation(operation);
    }

    public static ItemStack readInventoryStack(ItemStack stack) {
        if (!DisguiseTickContext.isDisguiseTicking() || stack.m_41619_()) return stack;
        DisguiseTickContext.protectReference(stack);
        return stack.m_41777_();
    }

    public static boolean blocksStack(ItemStack stack, String operation) {
        return protectsStack(stack) && DisguiseBlockProtection.blockMutation(operation);
    }

    public static boolean protectsStack(ItemStack stack) {
        if (!DisguiseTickContext.isDisguiseTicking()) return false;
        // The wearer is scanned only on the first check in each frame, so later calls do just the
        // identity lookup.
        if (DisguiseTickContext.beginInventoryScan()) {
            Object wearer = DisguiseTickContext.wearer();
            if (wearer instanceof Player player) {
                player.m_150109_().f_35974_.forEach(DisguiseTickContext::protectReference);
                player.m_150109_().f_35975_.forEach(DisguiseTickContext::protectReference);
                player.m_150109_().f_35976_.forEach(DisguiseTickContext::protectReference);
                DisguiseTickContext.protectReference(player.f_36096_.m_142621_());
            } else if (wearer instanceof LivingEntity living) {
                living.m_20158_().forEach(DisguiseTickContext::protectReference);
            }
        }
        return DisguiseTickContext.isProtectedReference(stack);
    }
}
