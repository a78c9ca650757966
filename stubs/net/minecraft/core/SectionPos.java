// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
public class SectionPos {
    public static int blockToSectionCoord(int c) { return c >> 4; }
    public static int blockToSectionCoord(double c) { return (int) Math.floor(c) >> 4; }
    public static int sectionToBlockCoord(int c) { return c << 4; }
    public static int sectionToBlockCoord(int c, int offset) { return (c << 4) + offset; }
    public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFL) << 42 | ((long) y & 0xFFFFFL) | ((long) z & 0x3FFFFFL) << 20; }
}
