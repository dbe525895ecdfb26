package com.zenrivo.species.server.disguise.cosmetic;

import com.zenrivo.species.api.disguise.DisguiseCosmetics;

/**
 * Default {@link DisguiseCosmetics} that adds nothing to the interface's
 * defaults. It is stateless, so a single shared instance is used.
 */
public final class DefaultDisguiseCosmetics implements DisguiseCosmetics {

    public static final DefaultDisguiseCosmetics INSTANCE = new DefaultDisguiseCosmetics();

    /**
     * Private so that INSTANCE stays the only instance and every caller shares it.
     */
    private DefaultDisguiseCosmetics() {}
}
