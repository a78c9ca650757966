// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
public record Interval(float min, float max) {
    public static Interval of(float min, float max) { return new Interval(min, max); }
    public static Interval ofSymmetric(float extent) { return new Interval(-extent, extent); }
}
