/*
 * A tower variant based on DeuteriumTowerBlock that creates its own AtmoTowerBlockEntity. It
 * replaces the look-at overlay and the capabilities with ones for that entity. The overlay shows
 * stored energy and each of its tanks. The capabilities declare power, FE, fluid input and fluid
 * output.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.machine.DeuteriumTowerBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.AtmoTowerBlockEntity;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class AtmoTower extends DeuteriumTowerBlock {
    public AtmoTower(Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AtmoTowerBlockEntity(pos, state);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // Nothing is shown when no AtmoTowerBlockEntity is at the position.
        if (!(level.getBlockEntity(pos) instanceof AtmoTowerBlockEntity tower)) return;
        info.title(getName());
        info.row(Component.translatable("overlay.hbm.power",
                        NumberFormatter.formatCompact(tower.energy))
                .withStyle(tower.energy < (tower.getMaxPower() / 20) ? ChatFormatting.RED : ChatFormatting.GREEN));
        // Unlike the alkylation overlay, every tank is listed, including ones with no type.
        for (int i = 0; i < tower.tankCount(); i++) {
            FluidTankNTM tank = tower.tank(i);
            // Only tank 0 is shown as an inflow. All higher indices are shown as outflows.
            info.row(LookOverlay.flow(i < 1, Component.translatable("overlay.hbm.tank",
                    NTMFluidProperties.clientName(tank.getFluid()),
                    tank.getFill(),
                    tank.getMaxFill())));
        }
    }

    @Override
    public MachineCaps caps() {
        // No face filters are given, unlike AlkylationBlock.
        return MachineCaps.of(AtmosphereBlockEntitiesSpace.ATMO_TOWER)
                .powerIn()
                .fe()
                .fluidIn()
                .fluidOut();
    }
}
