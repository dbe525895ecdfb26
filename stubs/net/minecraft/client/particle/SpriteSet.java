// Stand-in for Minecraft's SpriteSet: a particle type's sprites; the stand-in draws none.
package net.minecraft.client.particle;

public interface SpriteSet {
}
