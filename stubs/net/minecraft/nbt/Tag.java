// Stand-in for Minecraft's NBT Tag: the base of tag values; each can copy itself.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
