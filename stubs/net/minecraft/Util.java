// Stand-in for Minecraft's Util: the game clock in milliseconds, from a time source a test may replace.
package net.minecraft;

import java.util.function.LongSupplier;

public class Util {
    /** Nanoseconds. */
    public static LongSupplier timeSource = System::nanoTime;

    public static long getMillis() { return timeSource.getAsLong() / 1000000L; }
}
