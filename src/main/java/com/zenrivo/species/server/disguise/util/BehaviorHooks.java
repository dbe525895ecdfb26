package com.zenrivo.species.server.disguise.util;

import com.zenrivo.species.server.disguise.DisguiseLogging;

/**
 * Runs a behaviour hook so that its failure is logged under its label and does not reach the
 * wearer's tick.
 */
public final class BehaviorHooks {

    private BehaviorHooks() {}

    public static void run(String label, Runnable hook) {
        try {
            hook.run();
        } catch (Throwable t) {
            DisguiseLogging.rateLimited(label, t);
        }
    }
}
