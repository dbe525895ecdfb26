// Stand-in for Mojang's AbstractUniform: a shader uniform; keeps the value last set.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    private float value;

    public void set(float value) { this.value = value; }

    /** Stand-in: the value last set. */
    public float value() { return value; }
}
