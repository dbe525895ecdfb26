package com.zenrivo.species;

/**
 * What differs between the sides. The server has nothing of its own to do.
 */
public class CommonProxy {
}
