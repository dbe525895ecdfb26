// Stand-in for Mojang's AbstractUniform: a shader uniform; setting it does nothing.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void set(float value) {}
}
