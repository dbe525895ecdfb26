// Stand-in for Minecraft's NBT Tag: the base of tag values, with the type ids callers name.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    Tag copy();
}
