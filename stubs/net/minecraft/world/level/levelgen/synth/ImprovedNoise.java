// Stand-in for Minecraft (noise), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.synth;
import net.minecraft.util.RandomSource;
public final class ImprovedNoise {
    public final byte[] p = new byte[256];
    public final double xo, yo, zo;
    public ImprovedNoise(RandomSource random) {
        xo = random.nextDouble() * 256.0; yo = random.nextDouble() * 256.0; zo = random.nextDouble() * 256.0;
        for (int i = 0; i < 256; i++) p[i] = (byte) i;
        for (int i = 0; i < 256; i++) { int j = random.nextInt(256 - i); byte b = p[i]; p[i] = p[i + j]; p[i + j] = b; }
    }
    private int perm(int i) { return p[i & 255] & 255; }
    private static double grad(int h, double x, double y, double z) { h &= 15; double u = h < 8 ? x : y, v = h < 4 ? y : h == 12 || h == 14 ? x : z; return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v); }
    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }
    private static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public double noise(double x, double y, double z) {
        x += xo; y += yo; z += zo;
        int X = (int) Math.floor(x), Y = (int) Math.floor(y), Z = (int) Math.floor(z);
        x -= X; y -= Y; z -= Z;
        double u = fade(x), v = fade(y), w = fade(z);
        int a = perm(X) + Y, aa = perm(a) + Z, ab = perm(a + 1) + Z, b = perm(X + 1) + Y, ba = perm(b) + Z, bb = perm(b + 1) + Z;
        return lerp(w, lerp(v, lerp(u, grad(perm(aa), x, y, z), grad(perm(ba), x - 1, y, z)), lerp(u, grad(perm(ab), x, y - 1, z), grad(perm(bb), x - 1, y - 1, z))),
            lerp(v, lerp(u, grad(perm(aa + 1), x, y, z - 1), grad(perm(ba + 1), x - 1, y, z - 1)), lerp(u, grad(perm(ab + 1), x, y - 1, z - 1), grad(perm(bb + 1), x - 1, y - 1, z - 1))));
    }
}
