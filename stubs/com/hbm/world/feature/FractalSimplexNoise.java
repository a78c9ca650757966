// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.feature;
import java.util.Random;
public final class FractalSimplexNoise {
    private static final double F2 = 0.5 * (Math.sqrt(3) - 1), G2 = (3 - Math.sqrt(3)) / 6;
    private static final int[][] GRAD = {{1,1},{-1,1},{1,-1},{-1,-1},{1,0},{-1,0},{0,1},{0,-1}};
    private final short[][] perms;
    public FractalSimplexNoise(long seed, int octaves) {
        Random r = new Random(seed);
        perms = new short[octaves][512];
        for (short[] p : perms) {
            short[] base = new short[256];
            for (short i = 0; i < 256; i++) base[i] = i;
            for (int i = 255; i > 0; i--) { int j = r.nextInt(i + 1); short t = base[i]; base[i] = base[j]; base[j] = t; }
            for (int i = 0; i < 512; i++) p[i] = base[i & 255];
        }
    }
    public double get(double x, double z) {
        double sum = 0, amp = 1, norm = 0, freq = 1;
        for (short[] p : perms) { sum += amp * simplex(p, x * freq, z * freq); norm += amp; amp *= 0.5; freq *= 2; }
        return sum / norm;
    }
    private static double simplex(short[] p, double x, double y) {
        double s = (x + y) * F2;
        int i = (int) Math.floor(x + s), j = (int) Math.floor(y + s);
        double t = (i + j) * G2, x0 = x - (i - t), y0 = y - (j - t);
        int i1 = x0 > y0 ? 1 : 0, j1 = 1 - i1;
        double x1 = x0 - i1 + G2, y1 = y0 - j1 + G2, x2 = x0 - 1 + 2 * G2, y2 = y0 - 1 + 2 * G2;
        int ii = i & 255, jj = j & 255;
        return 70 * (corner(p[ii + p[jj]], x0, y0) + corner(p[ii + i1 + p[jj + j1]], x1, y1) + corner(p[ii + 1 + p[jj + 1]], x2, y2));
    }
    private static double corner(int h, double x, double y) {
        double t = 0.5 - x * x - y * y;
        if (t < 0) return 0;
        int[] g = GRAD[h & 7];
        t *= t;
        return t * t * (g[0] * x + g[1] * y);
    }
}
