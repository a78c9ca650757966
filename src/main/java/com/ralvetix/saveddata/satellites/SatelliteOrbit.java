/*
 * Stores one satellite's orbit and blink settings and turns them into a render angle, a blink
 * alpha and a reported orbital speed. Every construction, including decoding through either codec,
 * runs the compact constructor, so the phase offset is wrapped into [0, 360) and the blink period
 * is clamped to [0.3, 1.0]. Inclination, altitude and colour are stored as given. The static
 * helpers hold the maths, and the instance methods pass their own fields to them.
 */
package com.ralvetix.saveddata.satellites;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record SatelliteOrbit(
	float inclination,
	float altitude,
	float phaseOffset,
	boolean blinking,
	float blinkPeriod,
	String owner,
	float red,
	float green,
	float blue
) {
	public static final float MIN_INCLINATION = -180.0F;
	public static final float MAX_INCLINATION = 180.0F;
	public static final float MIN_ALTITUDE_KM = 80.0F;
	public static final float MAX_ALTITUDE_KM = 125.0F;
	public static final float MIN_BLINK_PERIOD = 0.3F;
	public static final float MAX_BLINK_PERIOD = 1.0F;
	public static final String DEFAULT_OWNER = "None";
	/**
	 * Ticks per revolution at speed factor 1, which is 30 seconds at 20 ticks per second; only the
	 * km/s figure uses it.
	 */
	public static final double REVOLUTION_TICKS = 600.0;

	/**
	 * The saved key for phaseOffset is "phase", and existing saves are read by these keys.
	 */
	public static final Codec<SatelliteOrbit> CODEC = RecordCodecBuilder.create(i -> i.group(
		Codec.FLOAT.fieldOf("inclination").forGetter(SatelliteOrbit::inclination),
		Codec.FLOAT.fieldOf("altitude").forGetter(SatelliteOrbit::altitude),
		Codec.FLOAT.fieldOf("phase").forGetter(SatelliteOrbit::phaseOffset),
		Codec.BOOL.fieldOf("blinking").forGetter(SatelliteOrbit::blinking),
		Codec.FLOAT.fieldOf("blink_period").forGetter(SatelliteOrbit::blinkPeriod),
		Codec.STRING.fieldOf("owner").forGetter(SatelliteOrbit::owner),
		Codec.FLOAT.fieldOf("red").forGetter(SatelliteOrbit::red),
		Codec.FLOAT.fieldOf("green").forGetter(SatelliteOrbit::green),
		Codec.FLOAT.fieldOf("blue").forGetter(SatelliteOrbit::blue)
	).apply(i, SatelliteOrbit::new));

	public static final StreamCodec<ByteBuf, SatelliteOrbit> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.FLOAT, SatelliteOrbit::inclination,
		ByteBufCodecs.FLOAT, SatelliteOrbit::altitude,
		ByteBufCodecs.FLOAT, SatelliteOrbit::phaseOffset,
		ByteBufCodecs.BOOL, SatelliteOrbit::blinking,
		ByteBufCodecs.FLOAT, SatelliteOrbit::blinkPeriod,
		ByteBufCodecs.STRING_UTF8, SatelliteOrbit::owner,
		ByteBufCodecs.FLOAT, SatelliteOrbit::red,
		ByteBufCodecs.FLOAT, SatelliteOrbit::green,
		ByteBufCodecs.FLOAT, SatelliteOrbit::blue,
		SatelliteOrbit::new);

	public SatelliteOrbit {
		phaseOffset = normalizePhaseOffset(phaseOffset);
		blinkPeriod = clampBlinkPeriod(blinkPeriod);
	}

	public static SatelliteOrbit defaults(float red, float green, float blue) {
		return new SatelliteOrbit(0.0F, 100.0F, 0.0F, false, MIN_BLINK_PERIOD, DEFAULT_OWNER, red, green, blue);
	}

	public float orbitAngle(double ticks, float twoPi) {
		return applyPhaseOffsetToOrbitAngle(this.phaseOffset, this.altitude, ticks, twoPi);
	}

	public float blinkAlpha(double ticks) {
		return blinkAlpha(this.blinking, this.blinkPeriod, ticks);
	}

	/**
	 * Converts the offset from degrees to a fraction of twoPi, adds the phase scaled by the
	 * altitude factor, and wraps the sum into [0, twoPi). Example: altitude 100 (factor 1), offset
	 * 90, twoPi 2π, phase 7 gives 7 + 1.571 = 8.571, which wraps to 2.288.
	 */
	public static float applyPhaseOffsetToOrbitAngle(float phaseOffset, float altitude, double phase, float twoPi) {
		double offset = normalizePhaseOffset(phaseOffset) / 360.0 * twoPi;
		double angle = phase * altitudeOrbitSpeed(altitude) + offset;
		double wrapped = angle % twoPi;
		if(wrapped < 0.0) wrapped += twoPi;
		return (float) wrapped;
	}

	/**
	 * Circumference at a radius equal to the altitude, times turns per second: at altitude 100
	 * that is 1/30 turn per second, about 20.94.
	 */
	public static float orbitSpeedKmPerSecond(float altitude) {
		double radiusKm = Math.max(1.0, altitude);
		double turnsPerSecond = altitudeOrbitSpeed(altitude) / (REVOLUTION_TICKS / 20.0);
		return (float) (2.0 * Math.PI * radiusKm * turnsPerSecond);
	}

	/**
	 * The factor is (100 / altitude)^1.5, so altitude 100 gives 1, 80 about 1.40 and 125 about
	 * 0.72; altitudes below 1 count as 1.
	 */
	private static double altitudeOrbitSpeed(float altitude) {
		return Math.pow(100.0 / Math.max(1.0, altitude), 1.5);
	}

	public static float blinkAlpha(boolean blinking, float blinkPeriod, double ticks) {
		if(!blinking) return 1.0F;
		// Seconds become whole milliseconds, then 50 ms ticks: 0.3 gives 6 ticks and 1.0 gives 20.
		// The alpha then falls linearly from 1 toward 0 in each cycle, so tick 3 of a 6-tick cycle
		// gives 0.5.
		double cycle = ((long) (clampBlinkPeriod(blinkPeriod) * 1000.0F)) / 50.0;
		return 1.0F - (float) ((ticks % cycle) / cycle);
	}

	public static float normalizePhaseOffset(float phaseOffset) {
		// A float remainder keeps its sign, so -90 stays -90 and is shifted to 270; 720 gives 0.
		float wrapped = phaseOffset % 360.0F;
		if(wrapped < 0.0F) wrapped += 360.0F;
		return wrapped;
	}

	public static float clampBlinkPeriod(float blinkPeriod) {
		return Math.max(MIN_BLINK_PERIOD, Math.min(MAX_BLINK_PERIOD, blinkPeriod));
	}
}
