// Stand-in for the Lionfish API's Animation: an animation an animated entity plays (its length is not kept).
package com.github.L_Ender.lionfishapi.server.animation;

public class Animation {
    public static Animation create(int duration) { return new Animation(); }
}
