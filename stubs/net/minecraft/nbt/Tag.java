// Stand-in for Minecraft (NBT tags), written for this project; not that program's code.
package net.minecraft.nbt;
public interface Tag {
    Tag copy();
}
