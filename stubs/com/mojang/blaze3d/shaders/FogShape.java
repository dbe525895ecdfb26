// Stand-in for Mojang's FogShape: how fog distance is measured.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE,
    CYLINDER
}
