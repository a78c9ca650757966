/*
 * Multiblock core block for a radiator whose block entity has one input and one output tank. Its
 * capabilities let fluid in and out of the radiator block entity type. The look overlay shows both
 * tanks with type, fill and capacity.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.blockentity.machine.RadiatorBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class RadiatorBlock extends MultiblockCoreBlock
	implements TickingEntityBlock, CapabilityBlock, LookOverlayProvider {
	public RadiatorBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new RadiatorBlockEntity(pos, state);
	}

	@Override
	public MachineCaps caps() {
		return MachineCaps.of(StationBlockEntitiesSpace.RADIATOR)
			.fluidIn()
			.fluidOut();
	}

	@Override
	public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
		// Shows nothing unless a radiator block entity is present at the position.
		if (!(level.getBlockEntity(pos) instanceof RadiatorBlockEntity radiator)) return;
		info.title(this.getName());
		// The input tank goes in the inflow row and the output tank in the outflow row.
		info.row(LookOverlay.inflow(tank(radiator.input)));
		info.row(LookOverlay.outflow(tank(radiator.output)));
	}

	/**
	 * Formats the "overlay.hbm.tank" line from the tank's client-side fluid name, current fill and
	 * maximum fill.
	 */
	private static Component tank(FluidTankNTM tank) {
		return Component.translatable("overlay.hbm.tank",
			NTMFluidProperties.clientName(tank.getTankType()), tank.getFill(), tank.getMaxFill());
	}
}
