package com.zenrivo.species.server.disguise;

/**
 * Uniform guard used by disguise behavior code before a mutation. A participant
 * can supply an operation label, but the allow/deny decision is scoped to the
 * tick: if a disguise tick is running on this thread, the mutation is denied.
 */
public final class DisguiseBlockProtection {

    private DisguiseBlockProtection() {}

    /**
     * operation is not consulted. Every label gets the same answer: true exactly when this thread
     * has a tick frame.
     */
    public static boolean blockMutation(String operation) {
        return DisguiseTickContext.isDisguiseTicking();
    }
}
