// Stand-in for Minecraft (chunk position), written for this project; not that program's code.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
public record ChunkPos(int x, int z) {
    public static long pack(int x, int z) { return (long) x & 4294967295L | ((long) z & 4294967295L) << 32; }
    public int getMinBlockX() { return x << 4; }
    public int getMinBlockZ() { return z << 4; }
    public int getMaxBlockX() { return (x << 4) + 15; }
    public int getMaxBlockZ() { return (z << 4) + 15; }
    public int getBlockX(int o) { return (x << 4) + o; }
    public int getBlockZ(int o) { return (z << 4) + o; }
    public int getMiddleBlockX() { return (x << 4) + 8; }
    public int getMiddleBlockZ() { return (z << 4) + 8; }
    public BlockPos getWorldPosition() { return new BlockPos(x << 4, 0, z << 4); }
}
