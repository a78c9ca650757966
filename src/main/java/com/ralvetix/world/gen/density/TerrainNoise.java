/*
 * Improved-Perlin gradient noise with its own permutation table and random offset for each octave,
 * stored flat in two arrays. The constructor fills octaves from last to first. Each octave takes
 * three doubles and then a Fisher–Yates shuffle, so the order of random draws fixes the output for
 * a seed. noise samples octave 0 alone, which fits the one-octave instance from single. getValue
 * sums 16 octaves, so it needs an instance built with 16 octaves.
 */
package com.ralvetix.world.gen.density;

import net.minecraft.util.RandomSource;

public final class TerrainNoise {
	/**
	 * Sixteen x,y,z gradient triples. The first twelve are distinct cube-edge directions and the
	 * last four repeat earlier ones, so a 4-bit hash can index the table directly.
	 */
	private static final int[] GRADIENT = {
		1, 1, 0,
		-1, 1, 0,
		1, -1, 0,
		-1, -1, 0,
		1, 0, 1,
		-1, 0, 1,
		1, 0, -1,
		-1, 0, -1,
		0, 1, 1,
		0, -1, 1,
		0, 1, -1,
		0, -1, -1,
		1, 1, 0,
		0, -1, 1,
		-1, 1, 0,
		0, -1, -1
	};

	/**
	 * Octave k owns bytes k*256 through k*256+255, each block a shuffle of 0..255.
	 */
	private final byte[] permutations;
	/**
	 * Three per octave, each in [0, 256), added to the input coordinates before sampling.
	 */
	private final double[] offsets;

	TerrainNoise(RandomSource random) {
		this(random, 16);
	}

	private TerrainNoise(RandomSource random, int octaves) {
		this.permutations = new byte[octaves * 256];
		this.offsets = new double[octaves * 3];

		for (int octave = octaves - 1; octave >= 0; octave--) {
			int base = octave * 256;
			int offset = octave * 3;

			offsets[offset] = random.nextDouble() * 256.0;
			offsets[offset + 1] = random.nextDouble() * 256.0;
			offsets[offset + 2] = random.nextDouble() * 256.0;

			for (int i = 0; i < 256; i++) {
				permutations[base + i] = (byte) i;
			}

			for (int i = 0; i < 256; i++) {
				// j is drawn from i..255, which gives a uniform shuffle; swapping an entry with
				// itself is allowed.
				int j = i + random.nextInt(256 - i);
				byte value = permutations[base + i];
				permutations[base + i] = permutations[base + j];
				permutations[base + j] = value;
			}
		}
	}

	public static TerrainNoise single(RandomSource random) {
		return new TerrainNoise(random, 1);
	}

	public double noise(double x, double y, double z) {
		return sample(0, x, y, z);
	}

	double getValue(double x, double y, double z) {
		double value = 0.0;
		// Frequency starts at 2^-15 and doubles to reach 1 at the last octave. Amplitude starts at
		// 32768/65535 and halves, so the sixteen weights sum to exactly 1.
		double frequency = 0.000030517578125;
		double amplitude = 0.5000076295109483;

		for (int octave = 0; octave < 16; octave++) {
			// Each scaled coordinate is wrapped before sampling so the values passed in stay
			// small.
			value += sample(octave, wrap(x * frequency), wrap(y * frequency), wrap(z * frequency)) * amplitude;
			frequency *= 2.0;
			amplitude /= 2.0;
		}

		return value;
	}

	private double sample(int octave, double x, double y, double z) {
		int base = octave * 256;
		int offset = octave * 3;

		x += offsets[offset];
		y += offsets[offset + 1];
		z += offsets[offset + 2];

		int floorX = floor(x);
		int floorY = floor(y);
		int floorZ = floor(z);

		// Fractional parts in [0, 1), used both as gradient offsets and as interpolation weights.
		double xr = x - floorX;
		double yr = y - floorY;
		double zr = z - floorZ;

		int x0 = permute(base, floorX);
		int x1 = permute(base, floorX + 1);

		// Hashes chain across axes: the x hash plus floorY is permuted again, then that result
		// plus floorZ is permuted, so each of the eight corners gets its own byte.
		int xy00 = permute(base, x0 + floorY);
		int xy01 = permute(base, x0 + floorY + 1);
		int xy10 = permute(base, x1 + floorY);
		int xy11 = permute(base, x1 + floorY + 1);

		double d000 = gradient(permute(base, xy00 + floorZ), xr, yr, zr);
		double d100 = gradient(permute(base, xy10 + floorZ), xr - 1.0, yr, zr);
		double d010 = gradient(permute(base, xy01 + floorZ), xr, yr - 1.0, zr);
		double d110 = gradient(permute(base, xy11 + floorZ), xr - 1.0, yr - 1.0, zr);
		double d001 = gradient(permute(base, xy00 + floorZ + 1), xr, yr, zr - 1.0);
		double d101 = gradient(permute(base, xy10 + floorZ + 1), xr - 1.0, yr, zr - 1.0);
		double d011 = gradient(permute(base, xy01 + floorZ + 1), xr, yr - 1.0, zr - 1.0);
		double d111 = gradient(permute(base, xy11 + floorZ + 1), xr - 1.0, yr - 1.0, zr - 1.0);

		double sx = smoothstep(xr);
		double sy = smoothstep(yr);
		double sz = smoothstep(zr);

		// Blends the eight corner dot products with smoothed weights. At a lattice point every
		// fraction is 0, so d000 is 0 and the result is 0.
		return lerp(
			sz,
			lerp(sy, lerp(sx, d000, d100), lerp(sx, d010, d110)),
			lerp(sy, lerp(sx, d001, d101), lerp(sx, d011, d111))
		);
	}

	private int permute(int base, int value) {
		// The first mask wraps negative or large inputs into 0..255, so -1 becomes 255. The second
		// mask reads the signed byte back as unsigned.
		return permutations[base + (value & 0xFF)] & 0xFF;
	}

	private static double gradient(int hash, double x, double y, double z) {
		int index = (hash & 15) * 3;
		return GRADIENT[index] * x + GRADIENT[index + 1] * y + GRADIENT[index + 2] * z;
	}

	private static double smoothstep(double value) {
		// 6t^5 - 15t^4 + 10t^3 gives 0 at 0, 0.5 at 0.5 and 1 at 1, with zero slope and curvature
		// at both ends.
		return value * value * value * (value * (value * 6.0 - 15.0) + 10.0);
	}

	private static double lerp(double alpha, double a, double b) {
		return a + alpha * (b - a);
	}

	private static int floor(double value) {
		int integer = (int) value;
		// The cast truncates toward zero, so negative values need one less: -1.5 truncates to -1,
		// and because -1.5 < -1 the result is -2.
		return value < integer ? integer - 1 : integer;
	}

	private static double wrap(double value) {
		// Subtracts the nearest multiple of 2^25, leaving a value within about ±2^24. For example,
		// 5e7 scales to about 1.99, floors to 1, and returns 16445568.
		double scaled = value / 3.3554432E7 + 0.5;
		long integer = (long) scaled;
		return value - (scaled < integer ? integer - 1 : integer) * 3.3554432E7;
	}
}
