/*
 * Each body is built by chained with-calls, linked into a tree of parents and satellites, and
 * entered into static name and dimension maps by register, which walks the tree. Every static
 * look-up first calls SolarSystem.init, so the maps fill on first use. Trait reads go through
 * SolarSystemWorldSavedData, using the server's copy for server levels and the client copy
 * otherwise, with each body's defaults as the fallback; writes replace a body's whole trait map.
 * The rest derives gravity, periods, sunlight and a flight tier from the orbit figures.
 */
package com.ralvetix.dim;

import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.dim.trait.CBT_Dyson;
import com.ralvetix.dim.trait.CelestialBodyTrait;
import com.ralvetix.util.AstronomyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * A body of the solar system: its orbit, size and looks, the dimension it can be landed on and
 * the traits it starts with. The traits it has now live in {@link SolarSystemWorldSavedData},
 * keyed by {@link #name}.
 */
public class CelestialBody {

	/** Bodies by name, in the order {@link SolarSystem} adds them, the star first. */
	private static final Map<String, CelestialBody> BODIES = new LinkedHashMap<>();
	/**
	 * Only bodies that have a dimension are keyed here; Kerbin is keyed by the overworld.
	 */
	private static final Map<ResourceKey<Level>, CelestialBody> BY_DIMENSION = new HashMap<>();

	public final String name;
	public final @Nullable ResourceKey<Level> dimension;
	/**
	 * A body can be landed on exactly when it was given a dimension.
	 */
	public final boolean canLand;

	/**
	 * Set by the parent's withSatellites; it stays null for the root of the tree, the star.
	 */
	public @Nullable CelestialBody parent;
	public final List<CelestialBody> satellites = new ArrayList<>();

	public float massKg;
	public float radiusKm;
	public float semiMajorAxisKm;
	public float axialTilt;
	/** Seconds per turn; ignored when tidally locked. */
	public double rotationalPeriod;
	/** The name of the body this one always shows the same face, or null. */
	public @Nullable String tidallyLockedTo;

	public @Nullable Identifier texture;
	public @Nullable Identifier cityMask;
	public boolean hasRings;
	public float ringSize;
	public float ringTilt;
	public float @Nullable [] ringColor;

	public boolean hasIce;
	/** What a gas dock in this body's orbit fills its tank with; null where there is none. */
	public @Nullable Fluid gas;

	/**
	 * Keyed by each trait's runtime class, so a second trait of the same class replaces the first.
	 */
	private final HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> defaultTraits = new HashMap<>();

	public CelestialBody(String name, @Nullable ResourceKey<Level> dimension) {
		this.name = name;
		this.dimension = dimension;
		this.canLand = dimension != null;
	}

	//// building the system

	CelestialBody withOrbit(float massKg, float radiusKm, float semiMajorAxisKm, double rotationalPeriod, float axialTilt) {
		this.massKg = massKg;
		this.radiusKm = radiusKm;
		this.semiMajorAxisKm = semiMajorAxisKm;
		this.rotationalPeriod = rotationalPeriod;
		this.axialTilt = axialTilt;
		return this;
	}

	CelestialBody withTexture(String path) {
		// A bare name such as "mun" becomes ralvetix:textures/misc/space/mun.png.
		this.texture = Identifier.fromNamespaceAndPath("ralvetix", "textures/misc/space/" + path + ".png");
		return this;
	}

	CelestialBody withTraits(CelestialBodyTrait... traits) {
		for(CelestialBodyTrait trait : traits) defaultTraits.put(trait.getClass(), trait);
		return this;
	}

	CelestialBody withSatellites(CelestialBody... moons) {
		for(CelestialBody moon : moons) {
			moon.parent = this;
			satellites.add(moon);
		}
		return this;
	}

	/** Adds this body and its satellites to the look-ups. */
	void register() {
		// A repeated name or dimension overwrites the earlier entry; recursing after the put keeps
		// BODIES in depth-first order, each planet before its moons.
		BODIES.put(name, this);
		if(dimension != null) BY_DIMENSION.put(dimension, this);
		for(CelestialBody moon : satellites) moon.register();
	}

	//// look-ups

	public static Collection<CelestialBody> getAllBodies() {
		// Makes sure the one-time build has run before the map is read.
		SolarSystem.init();
		return BODIES.values();
	}

	public static List<CelestialBody> getLandableBodies() {
		List<CelestialBody> landable = new ArrayList<>();
		for(CelestialBody body : getAllBodies()) if(body.canLand) landable.add(body);
		return landable;
	}

	public static @Nullable CelestialBody getBodyOrNull(String name) {
		SolarSystem.init();
		return BODIES.get(name);
	}

	public static @Nullable CelestialBody getBodyOrNull(ResourceKey<Level> dimension) {
		SolarSystem.init();
		return BY_DIMENSION.get(dimension);
	}

	/** The body of a dimension; dimensions that are no body's, orbit among them, count as Kerbin. */
	public static CelestialBody getBody(ResourceKey<Level> dimension) {
		CelestialBody body = getBodyOrNull(dimension);
		// Falls back to the overworld's body, Kerbin, which is always registered once the build
		// has run, so this does not return null.
		return body != null ? body : getBodyOrNull(Level.OVERWORLD);
	}

	/** The body a level stands for; in orbit the client reads the station it is on. */
	public static CelestialBody getBody(Level level) {
		// Only the client reads the station it stands on; a server level in orbit falls through to
		// the dimension, which no body has, and so gets Kerbin.
		if(inOrbit(level) && level.isClientSide() && OrbitalStation.clientStation != null)
			return OrbitalStation.clientStation.orbiting;
		return getBody(level.dimension());
	}

	/** The planet of a level's body: the body itself, or the planet a moon orbits. */
	public static CelestialBody getPlanet(Level level) {
		CelestialBody body = getBody(level);
		while(body.parent != null && body.parent.parent != null) body = body.parent;
		return body;
	}

	/** This body's level; null for bodies no one lands on or levels that are not loaded. */
	public @Nullable ServerLevel getLevel(MinecraftServer server) {
		return dimension != null ? server.getLevel(dimension) : null;
	}

	public static boolean inOrbit(Level level) {
		return level.dimension() == SpaceDimensions.ORBIT;
	}

	/** Where a position is: in orbit, above the body of the station there; elsewhere, on the level's body. */
	public static Target getTarget(Level level, int x, int z) {
		if(!inOrbit(level)) return new Target(getBody(level), false);
		// The client knows only its own station; the server looks the station up from the grid
		// cell of the column.
		OrbitalStation station = level.isClientSide() ? OrbitalStation.clientStation : OrbitalStation.getStationFromPosition(level, x, z);
		// When there is no station there, the target is Kerbin, still flagged as in orbit.
		return new Target(station != null ? station.orbiting : getBody(level), true);
	}

	/** The gravity an entity feels: a station's own, or its body's surface gravity in block units (Kerbin 1.6). */
	public static float getGravity(Entity entity) {
		Level level = entity.level();
		if(inOrbit(level)) {
			OrbitalStation station = level.isClientSide() ? OrbitalStation.clientStation
					: OrbitalStation.getStationFromPosition(level, entity.getBlockX(), entity.getBlockZ());
			if(station != null) return station.gravityMultiplier * AstronomyUtil.STANDARD_GRAVITY;
		}
		// Scaled against Kerbin: a body with half of Kerbin's surface gravity gives half of
		// STANDARD_GRAVITY.
		return (float) (getBody(level).getSurfaceGravity() / AstronomyUtil.KERBIN_GRAVITY * AstronomyUtil.STANDARD_GRAVITY);
	}

	//// traits

	private static SolarSystemWorldSavedData data(Level level) {
		// Any level that is not a server level reads the CLIENT copy.
		return level instanceof ServerLevel server ? SolarSystemWorldSavedData.get(server) : SolarSystemWorldSavedData.CLIENT;
	}

	public static <T extends CelestialBodyTrait> @Nullable T getTrait(Level level, Class<T> clazz) {
		return getBody(level).getTrait(data(level), clazz);
	}

	public static boolean hasTrait(Level level, Class<? extends CelestialBodyTrait> clazz) {
		return getTrait(level, clazz) != null;
	}

	/** The traits as they are now: the saved ones once any were saved, else the defaults. Not a copy. */
	public Map<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> currentTraits(SolarSystemWorldSavedData data) {
		Map<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits = data.getTraits(name);
		// Once a map has been saved it wins entirely, even if it lacks a trait the defaults have.
		return traits != null ? traits : defaultTraits;
	}

	/** A copy of the current traits, to change and hand back through {@link #setTraits}. */
	public HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> getTraits(SolarSystemWorldSavedData data) {
		// The copy keeps callers from editing the stored map or the defaults in place.
		return new HashMap<>(currentTraits(data));
	}

	public void setTraits(SolarSystemWorldSavedData data, Map<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits) {
		data.setTraits(name, traits);
	}

	/** Adds or replaces the given traits, keeping the others. */
	public void modifyTraits(SolarSystemWorldSavedData data, CelestialBodyTrait... traits) {
		HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> current = getTraits(data);
		// Replacement is by runtime class, matching how traits are keyed everywhere else.
		for(CelestialBodyTrait trait : traits) current.put(trait.getClass(), trait);
		setTraits(data, current);
	}

	public <T extends CelestialBodyTrait> @Nullable T getTrait(SolarSystemWorldSavedData data, Class<T> clazz) {
		// clazz.cast lets null through, so a missing trait gives null.
		return clazz.cast(currentTraits(data).get(clazz));
	}

	public <T extends CelestialBodyTrait> @Nullable T getDefaultTrait(Class<T> clazz) {
		return clazz.cast(defaultTraits.get(clazz));
	}

	//// gases

	/** Adds mB of a gas to the atmosphere of the level's body, giving it one if it had none. */
	public static void emitGas(Level level, Fluid fluid, double mB) {
		CelestialBody body = getBody(level);
		SolarSystemWorldSavedData data = data(level);
		CBT_Atmosphere atmosphere = body.getTrait(data, CBT_Atmosphere.class);
		// Works on a clone or a fresh atmosphere rather than the stored instance, then saves it
		// back through modifyTraits.
		atmosphere = atmosphere == null ? new CBT_Atmosphere() : atmosphere.clone();
		// mB is turned into pressure by dividing by MB_PER_ATMOSPHERE.
		atmosphere.addFluid(fluid, mB / AstronomyUtil.MB_PER_ATMOSPHERE);
		body.modifyTraits(data, atmosphere);
	}

	/** Takes mB of a gas out of the atmosphere of the level's body; false, taking nothing, when there is less. */
	public static boolean consumeGas(Level level, Fluid fluid, double mB) {
		CelestialBody body = getBody(level);
		SolarSystemWorldSavedData data = data(level);
		CBT_Atmosphere atmosphere = body.getTrait(data, CBT_Atmosphere.class);
		double pressure = mB / AstronomyUtil.MB_PER_ATMOSPHERE;
		// The check comes first, so a draw that fails leaves the atmosphere untouched.
		if(atmosphere == null || !atmosphere.hasFluid(fluid, pressure)) return false;
		atmosphere = atmosphere.clone();
		// Adding a negative amount takes the gas out.
		atmosphere.addFluid(fluid, -pressure);
		body.modifyTraits(data, atmosphere);
		return true;
	}

	/** Clears out gases too thin to count and atmospheres left empty; true when anything changed. */
	public static boolean updateChemistry(HashMap<Class<? extends CelestialBodyTrait>, CelestialBodyTrait> traits) {
		CBT_Atmosphere atmosphere = (CBT_Atmosphere) traits.get(CBT_Atmosphere.class);
		if(atmosphere == null) return false;
		// Comparing the size before and after shows whether any gas fell below MIN_PRESSURE; when
		// the size is unchanged, the map is left alone.
		int before = atmosphere.fluids.size();
		CBT_Atmosphere cleaned = atmosphere.clone();
		cleaned.fluids.removeIf(entry -> entry.pressure < CBT_Atmosphere.MIN_PRESSURE);
		if(cleaned.fluids.size() == before) return false;
		// An atmosphere left with no gases is removed rather than kept empty; the caller's map is
		// edited in place.
		if(cleaned.fluids.isEmpty()) traits.remove(CBT_Atmosphere.class);
		else traits.put(CBT_Atmosphere.class, cleaned);
		return true;
	}

	/** Ages every Dyson swarm by a tick. */
	public static void updateSwarms(SolarSystemWorldSavedData data) {
		for(CelestialBody body : getAllBodies()) {
			CBT_Dyson dyson = body.getTrait(data, CBT_Dyson.class);
			if(dyson != null) dyson.age();
		}
	}

	//// orbital figures

	public CelestialBody getStar() {
		CelestialBody body = this;
		while(body.parent != null) body = body.parent;
		return body;
	}

	/** Surface gravity in m/s². */
	public double getSurfaceGravity() {
		// g = G·M/r², with the radius in metres.
		double radius = radiusKm * 1000D;
		return AstronomyUtil.GRAVITATIONAL_CONSTANT * massKg / (radius * radius);
	}

	/** Ticks per orbit around the parent; 0 for the star. */
	public double getOrbitalPeriod() {
		if(parent == null) return 0;
		double a = semiMajorAxisKm * 1000D;
		// Kepler's third law, T = 2π√(a³/(G·M)) with a in metres and M the parent's mass, then
		// converted to ticks.
		double seconds = 2 * Math.PI * Math.sqrt(a * a * a / (AstronomyUtil.GRAVITATIONAL_CONSTANT * parent.massKg));
		return AstronomyUtil.secondsToTicks(seconds);
	}

	/** Ticks per turn; a tidally locked body turns once an orbit. */
	public double getRotationalPeriod() {
		// A tidally locked body takes its orbital period, so Mun turns once for each orbit of
		// Kerbin.
		return tidallyLockedTo != null ? getOrbitalPeriod() : AstronomyUtil.secondsToTicks(rotationalPeriod);
	}

	/** Sunlight against Kerbin's, falling with the square of the distance to the star. */
	public float getSunPower() {
		CelestialBody planet = this;
		while(planet.parent != null && planet.parent.parent != null) planet = planet.parent;
		if(planet.parent == null) return 1;
		float kerbin = getBody(Level.OVERWORLD).semiMajorAxisKm;
		float ratio = kerbin / planet.semiMajorAxisKm;
		// A planet at twice Kerbin's distance gets (1/2)² = 0.25.
		return ratio * ratio;
	}

	/** The drive processing tier a flight from another body to this one needs: 0 within one planet's moons, more the farther the orbits lie apart. */
	public int getProcessingLevel(CelestialBody from) {
		CelestialBody to = this;
		while(to.parent != null && to.parent.parent != null) to = to.parent;
		while(from.parent != null && from.parent.parent != null) from = from.parent;
		// Zero when both sides reduce to the same planet or either side is the star.
		if(to == from || to.parent == null || from.parent == null) return 0;
		// The natural log of the distance ratio: Jool against Kerbin is ln 5.06 ≈ 1.62, giving
		// tier 2, and Duna is ln 1.52 ≈ 0.42, giving tier 1; the result is capped at 3.
		double spread = Math.abs(Math.log(to.semiMajorAxisKm / from.semiMajorAxisKm));
		return Math.min(3, 1 + (int) spread);
	}

	@Override
	public String toString() {
		return name;
	}
}
