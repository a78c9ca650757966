/*
 * Layers celestial sky, fog, light, star, cloud and moon-phase values over the vanilla environment
 * attributes, for levels that have a celestial provider or are in orbit. claims decides whether a
 * level is handled. addLayers always adds the water-evaporation layer first. In orbit it then adds
 * two orbit layers on the client only; elsewhere it builds one Inputs object that every lambda
 * shares, so the eclipse and moon phase are fetched at most once per tick. The provider adds its
 * own layers last. Evaporation checks chunk liquid pressure on the server thread before it falls
 * back to orbit and atmospheric pressure.
 */
package com.ralvetix.dim;

import com.hbm.api.environment.AtmosphereLayers;
import com.hbm.handler.ImpactWorldHandler;
import com.hbm.saveddata.TomSaveData;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.orbit.WorldProviderOrbit;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereHandler;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3fc;
import org.joml.Vector4fc;

/**
 * Provides celestial environment attributes as layers on the vanilla
 * environment attribute system.
 */
public final class CelestialEnvironment implements AtmosphereLayers.Provider {

    @Override
    public boolean claims(Level level) {
        // A level is claimed if either test holds; addLayers depends on this, because outside
        // orbit it requires a non-null provider.
        return WorldProviderCelestial.of(level) != null
                || CelestialBody.inOrbit(level);
    }

    @Override
    public void addLayers(EnvironmentAttributeSystem.Builder builder, Level level) {
        // pressure is a chunk read, so it is positional
        builder.addPositionalLayer(EnvironmentAttributes.WATER_EVAPORATES,
                (base, pos, biomes) -> evaporates(level, BlockPos.containing(pos)));

        // On the server an orbit level keeps only the evaporation layer, since the method returns
        // before any sky layer is added.
        if (CelestialBody.inOrbit(level)) {
            // orbit layers only exist on the client
            if (!level.isClientSide()) return;
            addOrbitLayers(builder, level);
            return;
        }

        // requireNonNull throws for a non-orbit level without a celestial provider, a case that
        // claims excludes.
        Inputs in = new Inputs(Objects.requireNonNull(WorldProviderCelestial.of(level)), level);
        WorldProviderCelestial p = in.provider;

        // Each positional sample calls in.sky(pos), which recomputes the eclipse only when the
        // game time has changed.
        builder.addPositionalLayer(EnvironmentAttributes.SKY_COLOR,
                (base, pos, biomes) -> p.getSkyColor(level, (Vector3fc) base, in.sky(pos)));
        builder.addPositionalLayer(EnvironmentAttributes.FOG_COLOR,
                (base, pos, biomes) -> p.getFogColorVector(level, in.sky(pos), pos.y));
        builder.addPositionalLayer(EnvironmentAttributes.SUNRISE_SUNSET_COLOR,
                (base, pos, biomes) -> p.getSunriseColor(level, (Vector4fc) base, in.sky(pos)));

        // Star brightness depends only on the base value and dust, so a time-based layer is
        // enough.
        builder.addTimeBasedLayer(EnvironmentAttributes.STAR_BRIGHTNESS,
                (base, tick) -> p.getStarBrightness((float) base, in.dust()));
        builder.addPositionalLayer(EnvironmentAttributes.SKY_LIGHT_FACTOR,
                (base, pos, biomes) -> p.getSunBrightness(level, (float) base, in.sky(pos)));
        builder.addTimeBasedLayer(EnvironmentAttributes.CLOUD_COLOR,
                (base, tick) -> p.getCloudColor(level, (Vector4fc) base));
        // the moon phase is cached per tick
        builder.addTimeBasedLayer(EnvironmentAttributes.MOON_PHASE,
                (base, tick) -> in.moonPhase(tick));

        // The provider gets the same builder, so it can add body-specific layers after the shared
        // ones.
        p.addLayers(builder, level);
    }

    /**
     * Water does not evaporate under liquid pressure; otherwise it evaporates in
     * orbit, without an atmosphere, or under thin air.
     */
    private static boolean evaporates(Level level, BlockPos pos) {
        // the chunk atmosphere is only read on the server thread
        if (level instanceof ServerLevel server && server.getServer().isSameThread()) {
            // Liquid pressure overrides everything below: a pressurised chunk keeps its water even
            // in orbit or vacuum. This check is skipped on the client and off the server thread.
            ChunkAtmosphereHandler air = ChunkAtmosphereManager.proxy;
            if (air.hasLiquidPressure(air.getAtmosphere(server, pos))) return false;
        }
        if (CelestialBody.inOrbit(level)) return true;

        // A body with no atmosphere trait evaporates water; with one, a pressure of 0.2 or less
        // counts as thin, so 0.2 evaporates and 0.21 does not.
        CBT_Atmosphere atmosphere = CelestialBody.getTrait(level, CBT_Atmosphere.class);
        return atmosphere == null || atmosphere.getPressure() <= 0.2F;
    }

    private static void addOrbitLayers(EnvironmentAttributeSystem.Builder builder, Level level) {
        // Both orbit layers share this one instance and so use the same cached eclipse.
        OrbitInputs in = new OrbitInputs(level);
        builder.addTimeBasedLayer(EnvironmentAttributes.STAR_BRIGHTNESS,
                (base, tick) -> WorldProviderOrbit.getStarBrightness(OrbitalStation.clientStation, in.eclipse(), 0));
        builder.addTimeBasedLayer(EnvironmentAttributes.SKY_LIGHT_FACTOR,
                (base, tick) -> WorldProviderOrbit.getSunBrightness(level, in.eclipse()));
    }

    /** Shared inputs for the layers above, with the eclipse and moon phase cached per tick. */
    private static final class Inputs {

        final WorldProviderCelestial provider;
        final Level level;

        /**
         * Long.MIN_VALUE acts as a never-seen time, so the first sky() call always computes the
         * eclipse.
         */
        private long eclipseTime = Long.MIN_VALUE;
        private double eclipse;
        /**
         * Integer.MIN_VALUE likewise forces the first moonPhase() call to query the provider;
         * FULL_MOON is only the value held before that call.
         */
        private int moonTick = Integer.MIN_VALUE;
        private MoonPhase moonPhase = MoonPhase.FULL_MOON;

        Inputs(WorldProviderCelestial provider, Level level) {
            this.provider = provider;
            this.level = level;
        }

        /** The sky inputs at a position. */
        WorldProviderCelestial.Sky sky(Vec3 pos) {
            long time = level.getGameTime();
            if (time != eclipseTime) {
                eclipse = provider.getEclipseAmount(level);
                eclipseTime = time;
            }
            // The sun angle in degrees becomes a fraction of a full turn, for example 90 gives
            // 0.25.
            float angle = level.environmentAttributes().getValue(EnvironmentAttributes.SUN_ANGLE, pos) / 360;
            // Dust and fire are not cached; they are read again on every call.
            return new WorldProviderCelestial.Sky(angle, eclipse, dust(), fire());
        }

        /**
         * Keyed on the tick that the layer passes in rather than on level game time.
         */
        MoonPhase moonPhase(int tick) {
            if (tick != moonTick) {
                moonPhase = provider.getMoonPhase(level);
                moonTick = tick;
            }
            return moonPhase;
        }

        float dust() {
            // The server reads the published save data and uses 0 when none exists; the client
            // asks ImpactWorldHandler instead.
            if (level instanceof ServerLevel server) {
                TomSaveData save = TomSaveData.published(server);
                return save == null ? 0 : save.dust;
            }
            return ImpactWorldHandler.getDustForClient(level);
        }

        float fire() {
            if (level instanceof ServerLevel server) {
                TomSaveData save = TomSaveData.published(server);
                return save == null ? 0 : save.fire;
            }
            return ImpactWorldHandler.getFireForClient(level);
        }
    }

    /** The orbital eclipse amount, cached per game tick. */
    private static final class OrbitInputs {

        final Level level;

        private long eclipseTime = Long.MIN_VALUE;
        private double eclipse;

        OrbitInputs(Level level) {
            this.level = level;
        }

        double eclipse() {
            long time = level.getGameTime();
            if (time != eclipseTime) {
                // Only the eclipse part of the orbital sky, computed for the client station, is
                // kept.
                eclipse = WorldProviderOrbit.getSky(level, 0, OrbitalStation.clientStation).eclipse();
                eclipseTime = time;
            }
            return eclipse;
        }
    }
}
