// Stand-in for Minecraft (NBT tags), written for this project; not that program's code.
package net.minecraft.nbt;
public record IntTag(int value) implements Tag {
    public static IntTag valueOf(int value) { return new IntTag(value); }
    public IntTag copy() { return this; }
}
