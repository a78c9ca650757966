/*
 * Block entity for a solar panel that stores up to 1000 power and charges on each server tick from
 * sky light. The charge uses sky brightness at the panel minus the sky darkening, needs open sky
 * above the panel, and is scaled by the celestial sun power at its column. Only the power value is
 * saved.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.util.SkyColumns;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SolarPanelBlockEntity extends MachineBlockEntity implements EnergyHandler {

	public long power;
	public static final long MAX_POWER = 1000;

	public SolarPanelBlockEntity(BlockPos pos, BlockState state) {
		super(StationBlockEntitiesSpace.SOLAR_PANEL.get(), pos, state, 0);
	}

	public void tickServer() {
		// Only sky light above 11 counts: full light of 15 with no darkening gives sun = 4.
		int sun = level.getBrightness(LightLayer.SKY, worldPosition) - level.getSkyDarken() - 11;
		// Only charges while the block above the panel sees the sky
		if (sun > 0 && seesSky(worldPosition.above())) {
			long charged = Math.min(power + getOutput(sun), MAX_POWER);
			// Capped at MAX_POWER, so when the panel is already full the tick returns without
			// marking the entity changed.
			if (charged == power) {
				return;
			}
			power = charged;
			setChanged();
		}
	}

	private boolean seesSky(BlockPos pos) {
		return pos.getY() >= SkyColumns.lowestSourceY(level.getChunkAt(pos), pos.getX(), pos.getZ());
	}

	public long getOutput(int sun) {
		// MAX_POWER / 40 is the integer 25 per light level, so sun 4 at a sun power of 1 yields
		// 100.
		return Mth.ceil(sun * (MAX_POWER / 40) * WorldProviderCelestial.getSunPower(level, worldPosition.getX(), worldPosition.getZ()));
	}

	@Override
	public long getPower() {
		return power;
	}

	@Override
	public void setPower(long power) {
		this.power = power;
	}

	@Override
	public long getMaxPower() {
		return MAX_POWER;
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		power = input.getLongOr("power", 0L);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putLong("power", power);
	}
}
