// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
public final class ARGB {
    /**
     * Each channel is rounded here, where Minecraft floors it, so 0.5 gives 128 here and 127
     * there.
     */
    public static int colorFromFloat(float a, float r, float g, float b) { return Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255); }
    public static float alphaFloat(int c) { return (c >>> 24) / 255.0F; }
    public static float redFloat(int c) { return (c >> 16 & 0xFF) / 255.0F; }
    public static float greenFloat(int c) { return (c >> 8 & 0xFF) / 255.0F; }
    public static float blueFloat(int c) { return (c & 0xFF) / 255.0F; }
}
