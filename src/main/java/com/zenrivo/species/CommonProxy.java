package com.zenrivo.species;

import com.zenrivo.species.server.misc.ScreenShakeEvent;

/**
 * What differs between the sides. The server has nothing of its own to do.
 */
public class CommonProxy {

    public void screenShake(ScreenShakeEvent event) {
    }
}
