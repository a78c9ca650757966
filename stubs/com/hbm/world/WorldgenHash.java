// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world;
import net.minecraft.resources.Identifier;
public final class WorldgenHash {
    public static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
    public static long identifier(Identifier id) {
        long h = 0xCBF29CE484222325L;
        for (char c : id.toString().toCharArray()) h = (h ^ c) * 0x100000001B3L;
        return mix(h);
    }
    public static long domainSeed(long seed, long domain) { return mix(seed ^ mix(domain + 0x9E3779B97F4A7C15L)); }
    public static long worldDimensionSeed(long worldSeed, Identifier dimension) { return domainSeed(worldSeed, identifier(dimension)); }
    public static long domainSeed(long worldSeed, Identifier dimension, Identifier domain) { return domainSeed(worldDimensionSeed(worldSeed, dimension), identifier(domain)); }
    public static long position(long seed, int x, int y, int z, int index) {
        return mix(seed ^ mix(x * 0x632BE59BD9B4E019L ^ y * 0x8CB92BA72F3D8DD7L ^ z * 0x9E3779B97F4A7C15L ^ index));
    }
    public static double unitDouble(long hash) { return (hash >>> 11) * 0x1.0p-53; }
    public static int bounded(long hash, int bound) { return (int) (((hash >>> 32) * bound) >>> 32); }
}
