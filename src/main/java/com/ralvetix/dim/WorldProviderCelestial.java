/*
 * Holds per-dimension behaviour for body dimensions, plus a static registry from dimension key to
 * provider that of(level) reads; a level with no registered provider gets null. Day length, sun
 * angle, moon phase and eclipse come from the body's orbital figures and the level's game time.
 * Sky, fog, sunrise, sun and cloud figures scale the colours the caller passes in by the
 * atmosphere's current pressure, the eclipse and impact dust. The eclipse is kept on the level
 * through EclipseCache, so it is computed at most once a tick. Subclasses override the ground
 * blocks and the weather hooks.
 */
package com.ralvetix.dim;

import com.hbm.inventory.fluid.FluidStackNTM;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.config.SpaceConfig;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.dim.trait.CBT_Weather;
import com.ralvetix.util.AstronomyUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.joml.Vector4f;
import org.joml.Vector4fc;
import org.jspecify.annotations.Nullable;

/**
 * What a body's dimension is like: its day, horizon and rock, and the sky, fog and weather its
 * atmosphere gives it. One is registered per body dimension; the sky's figures follow the body's
 * orbit and current atmosphere.
 */
public abstract class WorldProviderCelestial {

	/**
	 * Filled by register; registering a second provider for the same dimension replaces the first.
	 */
	private static final Map<ResourceKey<Level>, WorldProviderCelestial> PROVIDERS = new HashMap<>();

	/** The eclipse of a level, kept on the level so it is worked out once a tick. */
	public interface EclipseCache {
		long ralvetix$eclipseTime();
		double ralvetix$eclipseAmount();
		void ralvetix$eclipse(long time, double eclipse);
	}

	/** The sky's inputs at one place and time: the sun's angle in turns, the eclipse, and the dust and fire of a great impact. */
	public record Sky(float angle, double eclipse, float dust, float fire) {}

	public final ResourceKey<Level> dimension;

	protected WorldProviderCelestial(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public static void register(WorldProviderCelestial provider) {
		PROVIDERS.put(provider.dimension, provider);
	}

	public static @Nullable WorldProviderCelestial of(Level level) {
		return PROVIDERS.get(level.dimension());
	}

	/** A respawned player is a new entity, so it takes up its body's gravity again. */
	public static void respawn(ServerPlayer player) {
		SpaceGravity.measure(player);
	}

	/** Sunlight at a place against Kerbin's noon: the body's share of the star's light, less what an eclipse hides. */
	public static float getSunPower(Level level, int x, int z) {
		// The body comes from the column, while the eclipse comes from the level's provider, and a
		// level without one loses nothing to eclipse. For example, power 0.5 with eclipse 0.4
		// gives 0.5 × 0.6 = 0.3.
		float power = CelestialBody.getTarget(level, x, z).body().getSunPower();
		WorldProviderCelestial provider = of(level);
		return provider == null ? power : power * (float) (1 - provider.getEclipseAmount(level));
	}

	public CelestialBody body() {
		return CelestialBody.getBody(dimension);
	}

	private float pressure(Level level) {
		// Reads the level's current atmosphere, so it follows changes to the air. No atmosphere
		// counts as pressure 0, which blacks out sky and fog and stops clouds and weather.
		CBT_Atmosphere atmosphere = CelestialBody.getTrait(level, CBT_Atmosphere.class);
		return atmosphere == null ? 0 : (float) atmosphere.getPressure();
	}

	//// the ground

	public BlockState getStone() {
		return Blocks.STONE.defaultBlockState();
	}

	public FluidStackNTM getBedrockAcid() {
		// Builds a new 500-unit stack on each call.
		return new FluidStackNTM(NTMFluids.byName("SULFURIC_ACID"), 500L);
	}

	public boolean hasIce() {
		return body().hasIce;
	}

	public boolean hasLife() {
		return false;
	}

	/** The lowest height lights count from for the body's city lights. */
	public int getHorizon(Level level) {
		return 63;
	}

	//// time

	/** Ticks from one noon to the next; a moon that keeps one face to its planet turns with its orbit, sped up as orbits are. */
	public double getDayLength() {
		// orbitFraction multiplies ticks by TIME_MULTIPLIER over the orbital period, so dividing
		// the period by that factor makes one locked day exactly one orbit in ticks. The
		// rotational period is used as given.
		return body().tidallyLockedTo != null ? body().getOrbitalPeriod() / AstronomyUtil.TIME_MULTIPLIER : body().getRotationalPeriod();
	}

	/** How far the sun is through its day in turns, 0 at noon; a moon that keeps one face to its planet has noon at the full moon, in the planet's shadow. */
	public float getCelestialAngle(Level level) {
		// The 0.25 shift puts an unlocked body at 0.75 at tick 0 and at noon a quarter day later:
		// with a 24000-tick day, tick 6000 gives 0.25 − 0.25 = 0. A locked moon starts at 0, the
		// same fraction shadow treats as full moon.
		double turns = level.getGameTime() / getDayLength() - (body().tidallyLockedTo != null ? 0 : 0.25);
		return (float) (turns - Math.floor(turns));
	}

	/** The phase of the first moon as seen from here, or full where there is none. */
	public MoonPhase getMoonPhase(Level level) {
		CelestialBody body = body();
		if(body.satellites.isEmpty()) return MoonPhase.FULL_MOON;
		double orbit = orbitFraction(body.satellites.get(0), level.getGameTime());
		// Fraction 0.3 gives (int) 2.4 = 2. The modulo keeps the index within the eight phases.
		return MoonPhase.values()[(int) (orbit * 8) % 8];
	}

	private static double orbitFraction(CelestialBody body, long ticks) {
		// Result runs from 0 up to but not including 1.
		double turns = ticks * AstronomyUtil.TIME_MULTIPLIER / body.getOrbitalPeriod();
		return turns - Math.floor(turns);
	}

	/**
	 * How much of the sun is hidden, 0 to 1: on a moon when it passes through its planet's shadow,
	 * on a planet when one of its moons passes before the sun. Worked out once a tick per level.
	 */
	public double getEclipseAmount(Level level) {
		long time = level.getGameTime();
		EclipseCache cache = level instanceof EclipseCache c ? c : null;
		// Reuses a value from the same game tick. A level that is not an EclipseCache recomputes
		// on every call.
		if(cache != null && cache.ralvetix$eclipseTime() == time) return cache.ralvetix$eclipseAmount();
		CelestialBody body = body();
		double eclipse = 0;
		// Only a body whose parent has a parent of its own, a moon, falls in that parent's shadow,
		// centred on orbit fraction 0.
		if(body.parent != null && body.parent.parent != null) eclipse = shadow(body, body.parent.radiusKm, time, 0);
		// A moon's transit is scaled by its radius over the body's, times 4. A 60 km moon over a
		// 600 km planet counts at most 0.4; a moon a quarter of the radius or larger counts fully.
		// The strongest of all shadows wins.
		for(CelestialBody moon : body.satellites) eclipse = Math.max(eclipse, shadow(moon, moon.radiusKm, time, 0.5) * Math.min(1, moon.radiusKm / body.radiusKm * 4));
		// Zero is cached as well, so a tick with no eclipse is not worked out twice.
		if(cache != null) cache.ralvetix$eclipse(time, eclipse);
		return eclipse;
	}

	/**
	 * 1 in the middle of the stretch of a moon's orbit where one body stands before the sun for the
	 * other, falling to 0 at its ends: around the new moon (0.5) the moon hides the sun from its
	 * planet, around the full moon (0) the planet hides it from the moon.
	 */
	private static double shadow(CelestialBody moon, float blockerRadiusKm, long time, double centre) {
		// The blocker's diameter over the orbit's circumference, 2r / 2πa, as a fraction of an
		// orbit. Radius 600 km at 12000 km gives about 0.0159.
		double width = blockerRadiusKm / (Math.PI * moon.semiMajorAxisKm);
		double off = Math.abs(orbitFraction(moon, time) - centre);
		// Wraps around the orbit, so with centre 0 the fractions 0.99 and 0.01 both lie 0.01 away.
		off = Math.min(off, 1 - off);
		// Falls linearly from the centre: off 0.008 against width 0.016 gives 0.5.
		return off < width ? 1 - off / width : 0;
	}

	public boolean isEclipse(Level level) {
		return getEclipseAmount(level) > 0;
	}

	//// the sky, on the client

	/** Thin air shows a darker sky; eclipses and dust darken it further. */
	public Vector3fc getSkyColor(Level level, Vector3fc base, Sky sky) {
		// Pressure is capped at 1, so thick air never brightens past base. Pressure 0.2 with no
		// eclipse or dust gives 0.2 × base.
		float scale = Math.min(1, pressure(level)) * (float) (1 - sky.eclipse()) * (1 - sky.dust());
		return new Vector3f(base).mul(scale);
	}

	/** Pale blue by day, dark at night (black with hardcore darkness), as thick as the air and thinning out above y 128. */
	public Vector3fc getFogColorVector(Level level, Sky sky, double y) {
		// Angle 0 gives 2.5, clamped to 1; angle 0.25 gives 0.5; angle 0.5 gives −1.5, clamped to
		// 0.
		float day = Mth.clamp((float) Math.cos(sky.angle() * Math.PI * 2) * 2 + 0.5F, 0, 1) * (float) (1 - sky.eclipse());
		// Full up to y 128, half at y 256, none from y 384 up.
		float thin = Mth.clamp(1 - (float) (y - 128) / 256, 0, 1);
		float scale = thin * Math.min(1, pressure(level)) * (1 - sky.dust());
		// the game's own fog keeps this much at night
		float rg = SpaceConfig.enableHardcoreDarkness ? day : day * 0.94F + 0.06F;
		float b = SpaceConfig.enableHardcoreDarkness ? day : day * 0.91F + 0.09F;
		return new Vector3f(0.75F * rg, 0.85F * rg, b).mul(scale);
	}

	/** Sunrises glow as much as there is air to glow. */
	public Vector4fc getSunriseColor(Level level, Vector4fc base, Sky sky) {
		return new Vector4f(base.x(), base.y(), base.z(), base.w() * Math.min(1, pressure(level)));
	}

	/** Stars shine through thin air even by day; impact dust hides them. */
	public float getStarBrightness(float base, float dust) {
		// Unlike the other sky figures, this reads the body's default atmosphere, not the level's
		// current one. Pressure 0.3 shows 0.7 of the stars even by day; pressure 1 or more leaves
		// only base.
		CBT_Atmosphere atmosphere = body().getDefaultTrait(CBT_Atmosphere.class);
		float clear = atmosphere == null ? 1 : Math.max(0, 1 - (float) atmosphere.getPressure());
		return Math.max(base, clear) * (1 - dust);
	}

	public float getSunBrightness(Level level, float base, Sky sky) {
		// Full fire takes away at most half the sun.
		return base * (float) (1 - sky.eclipse()) * (1 - sky.dust()) * (1 - sky.fire() * 0.5F);
	}

	/** Clouds only form in air that can carry weather. */
	public Vector4fc getCloudColor(Level level, Vector4fc base) {
		// Uses the same threshold as hasWeatherCycle, so clouds appear exactly where weather runs.
		return new Vector4f(base.x(), base.y(), base.z(), pressure(level) >= CBT_Weather.MIN_PRESSURE ? base.w() : 0);
	}

	/** Extra environment layers a body adds over the common ones. */
	public void addLayers(EnvironmentAttributeSystem.Builder builder, Level level) { }

	//// weather

	public boolean hasWeatherCycle(Level level) {
		return pressure(level) >= CBT_Weather.MIN_PRESSURE;
	}

	/** Runs every tick after the body's rain and thunder are set. */
	public void updateWeather(ServerLevel level) { }

	/** Runs when the players slept the weather away. */
	public void resetRainAndThunder(ServerLevel level) { }

	/** Packed ARGB the rain is tinted with; white leaves it as it is. */
	public int getWeatherColor(Level level) {
		return 0xFFFFFFFF;
	}

	public int getSnowColor(Level level) {
		return 0xFFFFFFFF;
	}
}
