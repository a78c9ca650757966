// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float TWO_PI = PI * 2.0F;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static int floor(double v) { return (int) Math.floor(v); }
    public static double frac(double v) { return v - Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    /**
     * Exact Math.sin and Math.cos, unlike Minecraft's sine lookup table, so results can differ
     * slightly from the game's.
     */
    public static float sin(double v) { return (float) Math.sin(v); }
    public static float cos(double v) { return (float) Math.cos(v); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static float square(float v) { return v * v; }
    public static double square(double v) { return v * v; }
    public static int square(int v) { return v * v; }
    public static float wrapDegrees(float d) { float w = d % 360.0F; if (w >= 180.0F) w -= 360.0F; if (w < -180.0F) w += 360.0F; return w; }
    public static double wrapDegrees(double d) { double w = d % 360.0; if (w >= 180.0) w -= 360.0; if (w < -180.0) w += 360.0; return w; }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
    public static double map(double v, double fromMin, double fromMax, double toMin, double toMax) { return lerp((v - fromMin) / (fromMax - fromMin), toMin, toMax); }
    public static double lengthSquared(double x, double y, double z) { return x * x + y * y + z * z; }
    public static float length(float x, float y) { return (float) Math.sqrt(x * x + y * y); }
}
