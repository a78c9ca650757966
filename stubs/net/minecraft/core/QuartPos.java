// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
public final class QuartPos {
    public static int fromBlock(int c) { return c >> 2; }
    public static int toBlock(int c) { return c << 2; }
}
