/*
 * The core block of the air scrubber multiblock. It creates the AirScrubberBlock entity and builds
 * a look-at overlay from that entity's power and tank. It declares capabilities for power input,
 * fluid output and FE. The overlay and the capabilities both describe a machine that takes in
 * power and pushes fluid out.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.AirScrubberBlockEntity;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class AirScrubberBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider, CapabilityBlock {
    public AirScrubberBlock(Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AirScrubberBlockEntity(pos, state);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // Nothing is shown when the block entity is absent or of another type, for example before
        // the core entity exists.
        if (!(level.getBlockEntity(pos) instanceof AirScrubberBlockEntity scrubber)) return;
        info.title(getName());
        // The power row is green while canOperate is true and red otherwise, so the colour shows
        // whether the machine can run, not how much power it holds.
        info.row(Component.translatable("overlay.hbm.power", NumberFormatter.formatCompact(scrubber.getPower()))
                .withStyle(scrubber.canOperate() ? ChatFormatting.GREEN : ChatFormatting.RED));
        // The single tank is shown as an outflow, matching the fluidOut capability.
        info.row(LookOverlay.outflow(Component.translatable("overlay.hbm.tank",
                NTMFluidProperties.clientName(scrubber.tank.getFluid()),
                scrubber.tank.getFill(),
                scrubber.tank.getMaxFill())));
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(AtmosphereBlockEntitiesSpace.AIR_SCRUBBER).powerIn().fluidOut().fe();
    }
}
