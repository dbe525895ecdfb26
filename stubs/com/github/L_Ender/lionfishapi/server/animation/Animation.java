// Stand-in for the Lionfish API's Animation: a named animation of some ticks that an animated entity plays.
package com.github.L_Ender.lionfishapi.server.animation;

public class Animation {
    public static Animation create(int duration) { return new Animation(); }
}
