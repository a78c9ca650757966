/*
 * Turns delivered Dyson energy into atmospheric gas: provideEnergy accepts energy at one position
 * in front of the multiblock, converts it to millibuckets and releases or captures that much of
 * the selected fluid in the level. Each server tick sets isConverting from the gas counted since
 * the last tick, sends the sync packet and then clears the counter. Clients spawn tinted plume
 * particles while isConverting is set. All synced fields share sync unit 0.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.packet.SyncBindings;
import com.hbm.packet.SyncUnitSchema;
import com.hbm.particle.CoolingTowerParticleOptions;
import com.ralvetix.blockentity.DysonEnergyHandler;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.GasExchange;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class DysonConverterAnatmogenesisBlockEntity extends MachineBlockEntity implements DysonEnergyHandler, SyncUnitSchema {

	/**
	 * Energy per millibucket. Integer division drops the remainder, so 100,000,000 gives 3 mB and
	 * any delivery under 28,800,000 gives 0.
	 */
	private static final long HE_TO_MB = 28_800_000;

	public Fluid fluid;
	public boolean isEmitting;
	/**
	 * Gas counted since the last server tick; it is not saved and is cleared after each packet.
	 */
	public long gasProduced;
	public boolean isConverting;

	static {
		// fluid is bound to sync unit 0 so its value is tracked by the sync system
		SyncBindings.field(DysonConverterAnatmogenesisBlockEntity.class, "fluid", 3, 1L);
	}

	public DysonConverterAnatmogenesisBlockEntity(BlockPos pos, BlockState state) {
		super(SkyBlockEntitiesSpace.DYSON_CONVERTER_ANATMOGENESIS.get(), pos, state, 0);
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$fluid(NTMFluids.OXYGEN);
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$isEmitting(true);
	}

	@Override
	public void tickServer() {
		// Order matters: the flag is read from the counter and the packet is sent before the
		// counter is cleared, so clients see this tick's total.
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$isConverting(gasProduced > 0);
		networkPackNT(250);
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$gasProduced(0);
	}

	@Override
	public void tickClient() {
		if (!isConverting) return;
		RandomSource r = level.getRandom();

		CoolingTowerParticleOptions options = new CoolingTowerParticleOptions.Builder()
			.setLift(0.5F).setBaseScale(0.8F).setMaxScale(4F).setLife(100 + r.nextInt(50))
			.setColor(AirPumpBlockEntity.color(fluid)).build();

		// Particles start 3.25 blocks above the centre, with sideways speed in [-0.5, 0.5) and
		// upward speed in [0, 2), tinted for the current fluid.
		level.addParticle(options, true, false,
			this.worldPosition.getX() + 0.5D, this.worldPosition.getY() + 3.25D, this.worldPosition.getZ() + 0.5D,
			(r.nextDouble() - 0.5D), (r.nextDouble() * 2D), (r.nextDouble() - 0.5D)
		);
	}

	@Override
	public boolean provideEnergy(BlockPos pos, long energy) {
		// Only the point 5 blocks along the core facing and one block up counts as this
		// converter's receiver; energy offered at any other position is refused.
		if (!pos.equals(worldPosition.relative(MultiblockCoreBlock.coreFacing(getBlockState()), 5).above())) return false;
		long mb = energy / HE_TO_MB;
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$gasProduced(gasProduced + mb);
		if (isEmitting) {
			GasExchange.release((ServerLevel) level, fluid, mb);
		} else {
			GasExchange.capture((ServerLevel) level, fluid, mb);
		}
		return true;
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// A missing, malformed or unregistered fluid id leaves the fluid unchanged, so it stays at
		// the oxygen default set in the constructor.
		input.getString("fluid").map(Identifier::tryParse)
			.flatMap(BuiltInRegistries.FLUID::getOptional)
			.ifPresent(r -> hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$fluid(r));
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$isEmitting(input.getBooleanOr("emit", true));
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putString("fluid", BuiltInRegistries.FLUID.getKey(fluid).toString());
		output.putBoolean("emit", isEmitting);
	}

	@Override
	public long syncUnitMask() {
		return 1L;
	}

	@Override
	public void writeSyncUnit(int unit, ByteBuf output) {
		if (unit != 0) throw new IllegalArgumentException();
		output.writeBoolean(isConverting);
		output.writeLong(gasProduced);
		// The fluid is sent as its numeric registry id and resolved with byId; readSyncUnit must
		// read the four values in this same order.
		output.writeInt(BuiltInRegistries.FLUID.getId(fluid));
		output.writeBoolean(isEmitting);
	}

	@Override
	public void readSyncUnit(int unit, ByteBuf input) {
		if (unit != 0) throw new IllegalArgumentException();
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$isConverting(input.readBoolean());
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$gasProduced(input.readLong());
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$fluid(BuiltInRegistries.FLUID.byId(input.readInt()));
		hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$isEmitting(input.readBoolean());
	}

	/**
	 * Keeps the sync binding on the current fluid by unbinding the old value and binding the new
	 * one when this entity is bound.
	 */
	public final void hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$fluid(Fluid next) {
		if (fluid != next) {
			boolean bound = syncBound();
			if (bound) {
				SyncBindings.unbind(this, fluid);
			}
			fluid = next;
			if (bound) {
				bindSyncValue(next, 3, 1L);
			}
			syncUnitsChanged(3, 1L);
		}
	}

	public final void hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$isEmitting(boolean next) {
		if (isEmitting != next) {
			isEmitting = next;
			syncUnitsChanged(3, 1L);
		}
	}

	public final void hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$gasProduced(long next) {
		if (gasProduced != next) {
			gasProduced = next;
			syncUnitsChanged(3, 1L);
		}
	}

	public final void hbm$syncSet$DysonConverterAnatmogenesisBlockEntity$isConverting(boolean next) {
		if (isConverting != next) {
			isConverting = next;
			syncUnitsChanged(3, 1L);
		}
	}
}
