/*
 * Holds the math the orrery's renderers share: a snapshot of the viewer's star system, and scale
 * factors that shrink distances and sizes by cube root so near and far both fit. It also holds a
 * table-driven unit cube and an orbit colour for each body. Nothing here keeps state; each call
 * works only from its arguments.
 */
package com.ralvetix.client.render;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystem;

import java.util.List;

import net.minecraft.util.ARGB;
import net.minecraft.world.level.Level;

/**
 * What the orrery shows and the shapes it is drawn from, shared by {@link OrreryRenderer} and the
 * Flywheel visual: the star of the viewer's system, each planet around it, and a unit cube.
 */
public final class OrreryPronter {

	/** Six faces of four vertices, in the order north, west, south, east, down, up. */
	public static final int CUBE_VERTICES = 24;

	/** Points on each orbit loop. */
	private static final int PATH_POINTS = 64;

	/** Blocks from the centre to the outermost orbit. */
	private static final double REACH = 4;

	/** Corners of each face, counter-clockwise seen from outside, as 0/1 per axis. */
	private static final int[][][] FACES = {
		{{1, 0, 0}, {0, 0, 0}, {0, 1, 0}, {1, 1, 0}},
		{{0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {0, 1, 0}},
		{{0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}},
		{{1, 0, 1}, {1, 0, 0}, {1, 1, 0}, {1, 1, 1}},
		{{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}},
		{{0, 1, 1}, {1, 1, 1}, {1, 1, 0}, {0, 1, 0}}
	};

	/** UV corners, matching the corner order of each face. */
	private static final int[][] UVS = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

	private OrreryPronter() {}

	/** The star and its planets at one moment. */
	public record Scene(CelestialBody sun, List<SolarSystem.OrreryMetric> metrics) {}

	/** The scene of the level's system at the level's time plus the partial tick. */
	public static Scene scene(Level level, float partialTicks) {
		// The star is the one of the level's own body, and every orbit path gets PATH_POINTS
		// points.
		return new Scene(CelestialBody.getBody(level).getStar(),
			SolarSystem.calculateMetrics(level.getGameTime() + partialTicks, PATH_POINTS));
	}

	/** Blocks per star radius, so the outermost planet's orbit sits REACH blocks out. */
	public static double scale(CelestialBody sun) {
		// Starting at 1 keeps the divisor at least 1, so with no planets the scale is REACH, 4
		// blocks per star radius.
		double outer = 1;
		for (CelestialBody planet : sun.satellites) {
			// An orbit 64 star radii out has cube root 4, giving 1 block per star radius if it is
			// the outermost.
			outer = Math.max(outer, Math.cbrt(planet.semiMajorAxisKm / sun.radiusKm));
		}
		return REACH / outer;
	}

	/** Cube edge of a body in star radii, its radius shrunk to the cube root like the distances. */
	public static double bodyScale(CelestialBody body) {
		// The star itself gets 2, its diameter; a body one eighth of the star's radius gets 2 *
		// 0.5 = 1.
		return 2 * Math.cbrt(body.radiusKm / body.getStar().radiusKm);
	}

	/**
	 * Writes vertex i of a unit cube centred on the origin into out as x, y, z, u, v, with the
	 * texture square running from uvMin to uvMax on every face.
	 */
	public static void cubeVertex(int i, float uvMin, float uvMax, float[] out) {
		// i runs 0 to 23: i / 4 picks the face and i % 4 the corner, so vertex 5 is the second
		// corner of the west face.
		int[] corner = FACES[i / 4][i % 4];
		int[] uv = UVS[i % 4];
		// Subtracting 0.5 centres the cube, each coordinate becoming -0.5 or 0.5.
		out[0] = corner[0] - 0.5F;
		out[1] = corner[1] - 0.5F;
		out[2] = corner[2] - 0.5F;
		out[3] = uv[0] == 0 ? uvMin : uvMax;
		out[4] = uv[1] == 0 ? uvMin : uvMax;
	}

	/** A half-transparent hue of the body's own, taken from its name so it stays the same. */
	public static int orbitColor(CelestialBody body) {
		// The low 16 bits of the name's hash give a hue angle in [0, 2π); the three channels are
		// cosines a third of a turn apart, each between 0.2 and 1.0, at alpha 0.5.
		double hue = (body.name.hashCode() & 0xFFFF) / 65536D * Math.PI * 2;
		return ARGB.colorFromFloat(0.5F,
			(float) (0.6 + 0.4 * Math.cos(hue)),
			(float) (0.6 + 0.4 * Math.cos(hue - 2.0944)),
			(float) (0.6 + 0.4 * Math.cos(hue + 2.0944)));
	}
}
