/*
 * Turns Dyson energy into stored heat: provideEnergy accepts energy only at the point six blocks
 * along the core facing and one block up, and adds it to an int heat store that saturates instead
 * of overflowing. Heat consumers draw on it through getHeatStored and setHeatStored, and the value
 * is shown in readouts and saved.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.api.tile.HeatHandler;
import com.hbm.api.tile.MachineReadout;
import com.hbm.api.tile.Readout;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.ralvetix.blockentity.DysonEnergyHandler;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class DysonConverterTUBlockEntity extends MachineBlockEntity implements DysonEnergyHandler, HeatHandler, MachineReadout {

	public int heatEnergy;

	public DysonConverterTUBlockEntity(BlockPos pos, BlockState state) {
		super(SkyBlockEntitiesSpace.DYSON_CONVERTER_TU.get(), pos, state, 0);
	}

	@Override
	public boolean provideEnergy(BlockPos pos, long energy) {
		if (!pos.equals(worldPosition.relative(MultiblockCoreBlock.coreFacing(getBlockState()), 6).above())) return false;
		// Clamps at Integer.MAX_VALUE. An addition that wraps negative, such as 2,000,000,000 plus
		// 500,000,000, also ends at Integer.MAX_VALUE.
		if (energy > Integer.MAX_VALUE) {
			heatEnergy = Integer.MAX_VALUE;
		} else {
			heatEnergy += energy;
			if (heatEnergy < 0) heatEnergy = Integer.MAX_VALUE;
		}
		setChanged();
		return true;
	}

	@Override
	public int getHeatStored() {
		return heatEnergy;
	}

	@Override
	public void setHeatStored(int remaining) {
		heatEnergy = remaining;
		setChanged();
	}

	@Override
	public void appendReadout(Consumer<Component> lines) {
		lines.accept(Readout.heat(Readout.heatUnits(heatEnergy)));
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		heatEnergy = input.getIntOr("heatEnergy", 0);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putInt("heatEnergy", heatEnergy);
	}
}
