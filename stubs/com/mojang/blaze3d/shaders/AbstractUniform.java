// Stand-in for Mojang's AbstractUniform: a shader uniform; keeps the value last set.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void set(float value) {}
}
