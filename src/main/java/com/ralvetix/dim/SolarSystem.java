/*
 * Builds the tree of bodies in one synchronized pass guarded by a flag, setting orbits, textures,
 * default traits, rings and dock gases, then registers it from the star down so CelestialBody's
 * look-ups fill. Body maps the names content uses to dimensions and finds the built body on
 * demand. calculateMetrics turns each planet's orbital period and the time multiplier into a
 * position on a flat circle scaled by cube root, for the orrery.
 */
package com.ralvetix.dim;

import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.dim.trait.CBT_Water;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.util.AstronomyUtil;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The solar system: Kerbol and the bodies around it, built once on first use, and the bodies
 * content is tied to by name.
 */
public final class SolarSystem {

	private SolarSystem() {}

	/**
	 * Checked and set under the class lock, so the tree is built at most once.
	 */
	private static boolean built;

	/** Builds the bodies; the fluids of their atmospheres must be registered by then. */
	static synchronized void init() {
		if(built) return;
		built = true;

		// The star has no dimension, so it cannot be landed on, and its semi-major axis is zero.
		CelestialBody kerbol = new CelestialBody("kerbol", null).withOrbit(1.7565E28F, 261600, 0, 432000, 0).withTexture("sun");

		CelestialBody moho = new CelestialBody("moho", SpaceDimensions.MOHO).withOrbit(2.5264E21F, 250, 5263138, 1210000, 0).withTexture("moho");
		CelestialBody eve = new CelestialBody("eve", SpaceDimensions.EVE).withOrbit(1.2244E23F, 700, 9832684, 80500, 0).withTexture("eve")
				.withTraits(new CBT_Atmosphere(FluidsSpace.eveair(), 5), new CBT_Water());

		// The zero rotational period is never read, because tidallyLockedTo makes
		// getRotationalPeriod use the orbital period; the same holds for Ike, Laythe and Tekto.
		CelestialBody mun = new CelestialBody("mun", SpaceDimensions.MUN).withOrbit(9.76E20F, 200, 12000, 0, 0).withTexture("mun");
		mun.tidallyLockedTo = "kerbin";
		CelestialBody minmus = new CelestialBody("minmus", SpaceDimensions.MINMUS).withOrbit(2.6458E19F, 60, 47000, 40400, 6).withTexture("minmus");
		minmus.hasIce = true;
		// Kerbin is the overworld, and its distance and gravity are the baseline for sunlight and
		// gravity elsewhere.
		CelestialBody kerbin = new CelestialBody("kerbin", Level.OVERWORLD).withOrbit(5.2916E22F, 600, 13599840, 21600, 23.5F).withTexture("kerbin")
				.withTraits(new CBT_Atmosphere(FluidsSpace.earthair(), 1), new CBT_Water()).withSatellites(mun, minmus);

		CelestialBody ike = new CelestialBody("ike", SpaceDimensions.IKE).withOrbit(2.7822E20F, 130, 3200, 0, 0).withTexture("ike");
		ike.tidallyLockedTo = "duna";
		CelestialBody duna = new CelestialBody("duna", SpaceDimensions.DUNA).withOrbit(4.5154E21F, 320, 20726155, 65518, 0).withTexture("duna")
				.withTraits(new CBT_Atmosphere(FluidsSpace.dunaair(), 0.1)).withSatellites(ike);
		duna.hasIce = true;

		CelestialBody dres = new CelestialBody("dres", SpaceDimensions.DRES).withOrbit(3.2191E20F, 138, 40839348, 34800, 5).withTexture("dres");
		dres.hasRings = true;
		dres.ringSize = 2.5F;
		dres.ringTilt = 5;
		dres.ringColor = new float[] { 0.6F, 0.55F, 0.5F };

		CelestialBody laythe = new CelestialBody("laythe", SpaceDimensions.LAYTHE).withOrbit(2.9398E22F, 500, 27184, 0, 0).withTexture("laythe")
				.withTraits(new CBT_Atmosphere(FluidsSpace.earthair(), 0.6), new CBT_Water());
		laythe.tidallyLockedTo = "jool";
		laythe.hasIce = true;
		// No dimension, so it cannot be landed on, but it still carries a moon and a dock gas.
		CelestialBody jool = new CelestialBody("jool", null).withOrbit(4.2332E24F, 6000, 68773560, 36000, 0).withTexture("jool").withSatellites(laythe);
		jool.gas = FluidsSpace.joolgas();

		CelestialBody tekto = new CelestialBody("tekto", SpaceDimensions.TEKTO).withOrbit(2.2E22F, 480, 112000, 0, 0).withTexture("tekto")
				.withTraits(new CBT_Atmosphere(FluidsSpace.tektoair(), 1.5));
		tekto.tidallyLockedTo = "sarnus";
		CelestialBody sarnus = new CelestialBody("sarnus", null).withOrbit(1.2E24F, 5300, 125798522, 28500, 26.7F).withTexture("sarnus").withSatellites(tekto);
		sarnus.hasRings = true;
		sarnus.ringSize = 2.2F;
		sarnus.ringTilt = 26.7F;
		sarnus.ringColor = new float[] { 0.9F, 0.85F, 0.7F };
		sarnus.gas = FluidsSpace.hgas();

		// One register call on the star enters the whole tree; a body not linked under kerbol
		// would stay out of every look-up.
		kerbol.withSatellites(moho, eve, kerbin, duna, dres, jool, sarnus).register();
	}

	/** Bodies that items, ores and fluids are made for, orbit among them. */
	public enum Body implements StringRepresentable {
		/**
		 * No body has the orbit dimension, so getBody gives null here.
		 */
		ORBIT("orbit", SpaceDimensions.ORBIT),
		KERBIN("kerbin", Level.OVERWORLD),
		MUN("mun", SpaceDimensions.MUN),
		MINMUS("minmus", SpaceDimensions.MINMUS),
		DUNA("duna", SpaceDimensions.DUNA),
		MOHO("moho", SpaceDimensions.MOHO),
		DRES("dres", SpaceDimensions.DRES),
		EVE("eve", SpaceDimensions.EVE),
		IKE("ike", SpaceDimensions.IKE),
		LAYTHE("laythe", SpaceDimensions.LAYTHE),
		TEKTO("tekto", SpaceDimensions.TEKTO);

		/**
		 * Serialized by the lower-case name given to each constant.
		 */
		public static final Codec<Body> CODEC = StringRepresentable.fromEnum(Body::values);

		public final String name;
		private final ResourceKey<Level> dimension;

		Body(String name, ResourceKey<Level> dimension) {
			this.name = name;
			this.dimension = dimension;
		}

		/** The body itself; null for orbit, which is no body. */
		public @Nullable CelestialBody getBody() {
			// Goes through the dimension map, so it also triggers the build.
			return CelestialBody.getBodyOrNull(dimension);
		}

		public ResourceKey<Level> getDimension() {
			return dimension;
		}

		@Override
		public String getSerializedName() {
			return name;
		}
	}

	/** Where a body is in the orrery, around the star, and the loop of its orbit, in star radii. */
	public static final class OrreryMetric {
		public final CelestialBody body;
		public final Vec3 position;
		public final Vec3[] orbitalPath;

		public OrreryMetric(CelestialBody body, Vec3 position, Vec3[] orbitalPath) {
			this.body = body;
			this.position = position;
			this.orbitalPath = orbitalPath;
		}
	}

	/**
	 * The planets at a time in ticks, on circular orbits in the x-y plane tilted by nothing; distances
	 * are shrunk to their cube root so the outer planets still fit.
	 */
	public static List<OrreryMetric> calculateMetrics(double ticks, int pathPoints) {
		List<OrreryMetric> metrics = new ArrayList<>();
		for(CelestialBody body : CelestialBody.getAllBodies()) {
			// Only planets are kept; the star and the moons are skipped.
			if(body.parent == null || body.parent.parent != null) continue;
			// Cube root of the orbit measured in star radii: Kerbin's 13599840 / 261600 ≈ 52 radii
			// is drawn at about 3.73.
			double radius = Math.cbrt(body.semiMajorAxisKm / body.parent.radiusKm);
			// The fraction of an orbit completed, speeded up by the multiplier and taken modulo 1,
			// becomes an angle; one and a quarter periods gives π/2.
			double angle = 2 * Math.PI * (ticks * AstronomyUtil.TIME_MULTIPLIER / body.getOrbitalPeriod() % 1);
			Vec3[] path = new Vec3[pathPoints];
			// The path is pathPoints evenly spaced points on the same circle, starting at angle 0.
			for(int i = 0; i < pathPoints; i++) {
				double a = 2 * Math.PI * i / pathPoints;
				path[i] = new Vec3(Math.cos(a) * radius, Math.sin(a) * radius, 0);
			}
			metrics.add(new OrreryMetric(body, new Vec3(Math.cos(angle) * radius, Math.sin(angle) * radius, 0), path));
		}
		return metrics;
	}
}
