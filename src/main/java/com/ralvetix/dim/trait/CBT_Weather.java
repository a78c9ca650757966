/*
 * Runs a body's rain and thunder. ensureTrait creates the weather lazily, and only when the
 * atmosphere is thick enough. updateGlobalWeather does this for every body. update flips each flag
 * when its own timer runs out and moves the strengths towards the current state. The full state is
 * saved, but only the two strengths are sent over the network.
 */
package com.ralvetix.dim.trait;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

/**
 * A body's rain and thunder cycle, run like the overworld's: each spell lasts its timer out, and
 * the strengths fade towards the spell by 0.01 a tick.
 */
public class CBT_Weather extends CelestialBodyTrait {

	/** Air this thin carries no weather. */
	public static final double MIN_PRESSURE = 0.5;

	private static final RandomSource RANDOM = RandomSource.create();

	public boolean raining;
	public boolean thundering;
	public int rainTime;
	public int thunderTime;
	public float rainStrength;
	public float thunderStrength;

	public CBT_Weather() {}

	public static boolean supportsWeather(SolarSystemWorldSavedData data, CelestialBody body) {
		CBT_Atmosphere atmosphere = body.getTrait(data, CBT_Atmosphere.class);
		// With no atmosphere there is no weather; a pressure of 0.4 also gives false.
		return atmosphere != null && atmosphere.getPressure() >= MIN_PRESSURE;
	}

	/** The body's weather, started clear the first time it is asked for; null on bodies without weather. */
	public static @Nullable CBT_Weather ensureTrait(SolarSystemWorldSavedData data, CelestialBody body) {
		CBT_Weather weather = body.getTrait(data, CBT_Weather.class);
		// An existing trait is returned without rechecking, even if the pressure has since dropped
		// below the minimum.
		if(weather != null || !supportsWeather(data, body)) return weather;
		weather = new CBT_Weather();
		// A new trait starts with a clear spell of 12000 to 179999 ticks.
		weather.forceClear(RANDOM, RANDOM.nextInt(168000) + 12000);
		body.modifyTraits(data, weather);
		return weather;
	}

	/** Starts the cycle on every body that can have weather and keeps the timers saved. */
	public static void updateGlobalWeather(MinecraftServer server) {
		SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(server);
		for(CelestialBody body : CelestialBody.getAllBodies()) ensureTrait(data, body);
		// Marks the data dirty on every call, whether or not a trait was created.
		data.setDirty();
	}

	public void forceClear(RandomSource rand, int ticks) {
		raining = false;
		thundering = false;
		rainTime = ticks;
		// Both timers are set to the same length, so rain and thunder both re-roll at the same
		// moment.
		thunderTime = ticks;
	}

	public void forceRain(RandomSource rand, int ticks) {
		raining = true;
		thundering = false;
		rainTime = ticks;
		// Thunder gets its own random timer, so a storm can start partway through the rain.
		thunderTime = rand.nextInt(168000) + 12000;
	}

	public void forceThunder(int ticks) {
		raining = true;
		thundering = true;
		rainTime = ticks;
		thunderTime = ticks;
	}

	@Override
	public void update(boolean isRemote, CelestialBody body) {
		// rain spells last 12000 to 23999 ticks, clear ones 12000 to 179999; thunder comes and goes on its own clock
		if(--rainTime <= 0) {
			raining = !raining;
			rainTime = raining ? RANDOM.nextInt(12000) + 12000 : RANDOM.nextInt(168000) + 12000;
		}
		// A thunder spell lasts 3600 to 15599 ticks, and a quiet one lasts 12000 to 179999.
		if(--thunderTime <= 0) {
			thundering = !thundering;
			thunderTime = thundering ? RANDOM.nextInt(12000) + 3600 : RANDOM.nextInt(168000) + 12000;
		}
		rainStrength = fade(rainStrength, raining);
		// Thunder strength only rises while it is also raining; thunder without rain fades out.
		thunderStrength = fade(thunderStrength, raining && thundering);
	}

	private static float fade(float strength, boolean on) {
		// Going from 0 to full strength takes 100 ticks; 0.995 plus 0.01 clamps to 1.
		return Math.clamp(strength + (on ? 0.01F : -0.01F), 0F, 1F);
	}

	@Override
	public void writeToNBT(CompoundTag nbt) {
		nbt.putBoolean("raining", raining);
		nbt.putBoolean("thundering", thundering);
		nbt.putInt("rainTime", rainTime);
		nbt.putInt("thunderTime", thunderTime);
		nbt.putFloat("rainStrength", rainStrength);
		nbt.putFloat("thunderStrength", thunderStrength);
	}

	@Override
	public void readFromNBT(CompoundTag nbt) {
		raining = nbt.getBooleanOr("raining", false);
		thundering = nbt.getBooleanOr("thundering", false);
		// Missing timers read as 0, so the first update flips both states straight away.
		rainTime = nbt.getIntOr("rainTime", 0);
		thunderTime = nbt.getIntOr("thunderTime", 0);
		rainStrength = nbt.getFloatOr("rainStrength", 0);
		thunderStrength = nbt.getFloatOr("thunderStrength", 0);
	}

	@Override
	public void writeToBytes(ByteBuf buf) {
		// Only the strengths are sent, so clients see the fading values but never the timers or
		// flags.
		buf.writeFloat(rainStrength);
		buf.writeFloat(thunderStrength);
	}

	@Override
	public void readFromBytes(ByteBuf buf) {
		rainStrength = buf.readFloat();
		thunderStrength = buf.readFloat();
	}
}
