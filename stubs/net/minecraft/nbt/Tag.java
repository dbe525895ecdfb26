// Stand-in for Minecraft's NBT Tag: the base of tag values, with the type ids callers name.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
