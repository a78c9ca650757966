/*
 * Answers the core content's environment queries for celestial levels. It combines the current
 * body's atmosphere trait with the local atmosphere blobs kept by ChunkAtmosphereManager.
 * Breathing checks the body-wide trait first and falls back to blobs only when that fails. Air
 * compression picks its gas source by whether the position is inside a habitat. Several methods
 * treat orbit as having no atmosphere, groundwater or particle pressure. Most of the rest delegate
 * to CelestialBody, WorldProviderCelestial, saved data or SpaceData config values, and block
 * changes go to both the atmosphere manager and the Dyson receiver.
 */
package com.ralvetix.handler.atmosphere;

import com.hbm.api.environment.EnvironmentProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.saveddata.TomSaveData;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;
import com.ralvetix.data.SpaceData;
import com.ralvetix.dim.BodyReach;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.Target;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.dim.trait.CBT_Water;
import com.ralvetix.entity.effect.TorexVacuum;
import com.ralvetix.handler.EntityEffectHandlerSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.inventory.fluid.trait.FT_Terraformer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * Space (and planet surface) implementation of {@link EnvironmentProvider}: air, vacuum,
 * atmosphere, gravity and celestial queries backed by the body traits and the atmosphere blobs.
 */
final class SpaceEnvironment implements EnvironmentProvider {

	@Override
	public boolean breatheAir(ServerLevel level, BlockPos pos, int amount) {
		Fluid earthair = NTMFluids.byName("EARTHAIR");

		// In orbit the body's atmosphere trait is ignored, so only blobs can supply air there.
		CBT_Atmosphere atmos = CelestialBody.inOrbit(level) ? null
				: CelestialBody.getTrait(level, CBT_Atmosphere.class);
		// Body-wide air passes at the hasFluid thresholds of 0.19 for earth air or 0.09 for
		// oxygen, and nothing is consumed from the body's atmosphere in that case.
		if(atmos != null && (atmos.hasFluid(earthair, 0.19) || atmos.hasFluid(NTMFluids.OXYGEN, 0.09))) return true;

		for(AtmosphereBlob blob : ChunkAtmosphereManager.proxy.getBlobs(level, pos)) {
			// Only the first blob that meets the same thresholds pays the amount; later blobs are
			// not checked.
			if(blob.hasFluid(earthair, 0.19) || blob.hasFluid(NTMFluids.OXYGEN, 0.09)) {
				blob.consume(amount);
				return true;
			}
		}
		return false;
	}

	@Override
	public TriState canBreathe(LivingEntity entity) {
		return TriState.from(ChunkAtmosphereManager.proxy.canBreathe(entity));
	}

	@Override
	public void tickLiving(LivingEntity entity) {
		EntityEffectHandlerSpace.onUpdate(entity);
	}

	@Override
	public void blockChanged(ServerLevel level, BlockPos pos, BlockState oldState, BlockState newState) {
		ChunkAtmosphereManager.proxy.blockChanged(level, pos, oldState, newState);
		DysonReceiverBlockEntity.blockChanged(level, pos, oldState, newState);
	}

	@Override
	public boolean vacuum(Level level) {
		return TorexVacuum.airless(level);
	}

	@Override
	public boolean evaporates(ServerLevel level, BlockPos pos, boolean vacuumProof) {
		// An impact fire evaporates anything exposed to the sky, even vacuum-proof fluids.
		TomSaveData heat = TomSaveData.published(level);
		if(heat != null && heat.fire > 1.0e-5 && level.getBrightness(LightLayer.SKY, pos) > 7) return true;
		// Without an impact fire, only fluids that are not vacuum-proof evaporate, and only in an
		// airless level.
		return !vacuumProof && vacuum(level);
	}

	@Override
	public boolean hasAir(ServerLevel level, BlockPos pos) {
		CBT_Atmosphere atmos = ChunkAtmosphereManager.proxy.getAtmosphere(level, pos);
		// A pressure of 0.01 or less counts as no air.
		return atmos != null && atmos.getPressure() > 0.01;
	}

	@Override
	public boolean compressAir(ServerLevel level, BlockPos pos, int deficit) {
		CBT_Atmosphere atmos = ChunkAtmosphereManager.proxy.getAtmosphere(level, pos);
		// This uses the same 0.01 pressure floor as hasAir, so compression fails wherever hasAir
		// would be false.
		if(atmos == null || atmos.getPressure() <= 0.01) return false;

		boolean habitat = ChunkAtmosphereManager.proxy.hasAtmosphere(level, pos);
		int amount = deficit;
		// A zero or negative deficit succeeds without drawing gas, but only after the pressure
		// test, so it still fails in airless places.
		if(amount <= 0) return true;
		// The draw is a hundredth of the deficit, with a floor of 1: a deficit of 250 gives 2, and
		// a deficit of 50 gives 1.
		amount = Math.max(1, amount / 100);

		// Outside a habitat the body's main atmospheric fluid is captured through GasExchange.
		// Inside one, the first blob that is not plain air and passes hasPressure(0.1) pays, and
		// the call fails if no blob qualifies.
		if(!habitat) {
			GasExchange.capture(level, atmos.getMainFluid(), amount);
		} else {
			for(AtmosphereBlob blob : ChunkAtmosphereManager.proxy.getBlobs(level, pos)) {
				if(!blob.hasFluid(NTMFluids.AIR) && blob.hasPressure(0.1)) {
					blob.consume(amount);
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public void releaseGas(ServerLevel level, Fluid fluid, double mB) {
		GasExchange.release(level, fluid, mB);
	}

	@Override
	public @Nullable Fluid groundwater(ServerLevel level) {
		if(CelestialBody.inOrbit(level)) return null;
		CBT_Water water = CelestialBody.getTrait(level, CBT_Water.class);
		return water == null ? null : water.fluid;
	}

	@Override
	public int sunHeat(ServerLevel level, BlockPos pos, int heat) {
		// The base heat is scaled by the sun power at the column and truncated toward zero, so
		// heat 100 at sun power 0.75 gives 75.
		return (int) (heat * WorldProviderCelestial.getSunPower(level, pos.getX(), pos.getZ()));
	}

	@Override
	public double skyRadiation(ServerLevel level, BlockPos pos, double rad) {
		// Levels that are neither celestial nor orbital keep the incoming radiation unchanged.
		if(WorldProviderCelestial.of(level) == null && !CelestialBody.inOrbit(level)) return rad;
		// Only near-full sky exposure counts: sky light minus the current sky darkening must be at
		// least 14.
		if(level.getBrightness(LightLayer.SKY, pos) - level.getSkyDarken() < 14) return rad;

		Target target = CelestialBody.getTarget(level, pos.getX(), pos.getZ());
		CBT_Atmosphere atmos = target.inOrbit() ? null : CelestialBody.getTrait(level, CBT_Atmosphere.class);

		// Radiation starts from the target body's sun power, drops by 4 per unit of pressure, then
		// is scaled by the configured multiplier. For example, sun power 10, pressure 1 and
		// multiplier 0.5 give (10 - 4) * 0.5 = 3.
		float targetRad = target.body().getSunPower();
		if(atmos != null) targetRad -= (float) atmos.getPressure() * 4f;
		targetRad *= SpaceData.CELESTIAL_RAD_MULTIPLIER.get().floatValue();

		// The result never lowers the incoming value.
		return targetRad > rad ? targetRad : rad;
	}

	@Override
	public float gravity(LivingEntity entity) {
		return CelestialBody.getGravity(entity);
	}

	@Override
	public boolean orbital(Level level) {
		return CelestialBody.inOrbit(level);
	}

	@Override
	public boolean unavoidableGravity(Level level) {
		return SpaceData.UNAVOIDABLE_GRAVITY.get();
	}

	@Override
	public boolean fertilize(ServerLevel level, BlockPos pos) {
		CBT_Atmosphere atmos = CelestialBody.getTrait(level, CBT_Atmosphere.class);
		Fluid earthair = FluidsSpace.earthair();
		Fluid dunaair = FluidsSpace.dunaair();

		// Any of the four gases qualifies, whatever its amount.
		if(atmos != null && (atmos.hasFluid(earthair) || atmos.hasFluid(dunaair)
				|| atmos.hasFluid(NTMFluids.CARBONDIOXIDE) || atmos.hasFluid(NTMFluids.OXYGEN))) {
			ChunkAtmosphereManager.proxy.addGrowth(level, Blocks.GRASS_BLOCK, pos.getX(), pos.getY(), pos.getZ(), 4, 6);

			int totalConversion = 2400;
			// Through short-circuiting, duna air is tried only when carbon dioxide could not be
			// consumed. If either succeeds, the same 2400 is emitted as earth air.
			if(CelestialBody.consumeGas(level, NTMFluids.CARBONDIOXIDE, totalConversion)
					|| CelestialBody.consumeGas(level, dunaair, totalConversion)) {
				CelestialBody.emitGas(level, earthair, totalConversion);
			}
			level.levelEvent(1505, pos.above(), 0); // bonemeal particles
			// Success is reported even when no gas was converted.
			return true;
		}
		return false;
	}

	@Override
	public void chemicalImpact(ServerLevel level, BlockPos pos, Fluid fluid) {
		FT_Terraformer terra = NTMFluidProperties.getTrait(fluid, FT_Terraformer.class);
		if(terra == null) return;

		Block block = level.getBlockState(pos).getBlock();
		// Only the terraformer's target block is replaced; the replaced block and dirt are both
		// passed to addGrowth.
		if(block != terra.getTargetBlock()) return;

		level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
		ChunkAtmosphereManager.proxy.addGrowth(level, block, Blocks.DIRT, pos.getX(), pos.getY(), pos.getZ(), 4, 6);
	}

	@Override
	public TriState eclipse(Level level) {
		WorldProviderCelestial provider = WorldProviderCelestial.of(level);
		if(provider == null) return TriState.DEFAULT; // no orrery -> nothing to eclipse

		float angle = provider.getCelestialAngle(level);
		// Between celestial angles 0.15 and 0.85 (exclusive) there is never an eclipse; near the
		// ends of the cycle the provider decides.
		if(angle > 0.15F && angle < 0.85F) return TriState.FALSE;

		return TriState.from(provider.isEclipse(level));
	}

	@Override
	public double particlePressure(Level level) {
		// Orbit and bodies without an atmosphere trait report zero pressure.
		if(CelestialBody.inOrbit(level)) return 0.0D;
		CBT_Atmosphere atmos = CelestialBody.getTrait(level, CBT_Atmosphere.class);
		return atmos == null ? 0.0D : atmos.getPressure();
	}

	@Override
	public boolean meteorStrikes(ServerLevel level) {
		return BodyReach.meteorsStrike(level.dimension());
	}

	@Override
	public @Nullable Component deliveryRefusal(ServerLevel level) {
		return BodyReach.bobmazonRefusal(level.dimension());
	}
}
