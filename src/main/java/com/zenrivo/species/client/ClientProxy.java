package com.zenrivo.species.client;

import com.zenrivo.species.CommonProxy;

/**
 * The client side of {@link com.zenrivo.species.Species#PROXY}.
 */
public class ClientProxy extends CommonProxy {
}
