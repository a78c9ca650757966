// Stand-in for Minecraft client (UVPair), written for this project; not that program's code.
package net.minecraft.client.model.geom.builders;
public final class UVPair {
    public static long pack(float u, float v) { return (long) Float.floatToIntBits(u) << 32 | Float.floatToIntBits(v) & 0xFFFFFFFFL; }
}
