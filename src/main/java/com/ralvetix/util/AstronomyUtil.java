/*
 * Holds the shared physical constants, all static, the conversion from Kerbin seconds to game
 * ticks, and one mutable time multiplier.
 */
package com.ralvetix.util;

/**
 * Constants and unit conversions for the solar system's figures.
 */
public final class AstronomyUtil {

	private AstronomyUtil() {}

	/** How many times faster than the days the bodies run their orbits; set by command, synced to clients. */
	public static long TIME_MULTIPLIER = 1L;

	/**
	 * Newton's constant in SI units, m³ per kg per s².
	 */
	public static final double GRAVITATIONAL_CONSTANT = 6.674E-11;
	/** Kerbin's surface gravity in m/s², which entities feel as {@link #STANDARD_GRAVITY}. */
	public static final double KERBIN_GRAVITY = 9.81;
	/** The gravity value of an ordinary overworld entity. */
	public static final float STANDARD_GRAVITY = 1.6F;
	/** Seconds in Kerbin's day, which lasts 24000 ticks. */
	public static final double KERBIN_DAY_SECONDS = 21600;
	/** mB of a gas that make one atmosphere of pressure over a whole body. */
	public static final double MB_PER_ATMOSPHERE = 1.0E9;

	/** Kerbin seconds to ticks: one Kerbin day is 24000 ticks, e.g. 10800 seconds give 12000. */
	public static double secondsToTicks(double seconds) {
		// Divides by the day length and then scales, so 21600 seconds map to 24000 ticks, about
		// 1.11 ticks per second.
		return seconds / KERBIN_DAY_SECONDS * 24000D;
	}
}
