/*
 * Block side of the algae film: it places an AlgaeFilmBlockEntity, lists every tank of that entity
 * in the look overlay and declares both fluid input and fluid output. The overlay loop runs over
 * however many tanks the entity has, but it picks the in or out arrow by index alone.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.blockentity.machine.AlgaeFilmBlockEntity;
import com.ralvetix.blocks.TerrainBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * A single block of algae film: carbon dioxide in, oxygen out, worked by AlgaeFilmBlockEntity.
 */
public class AlgaeFilmBlock extends Block implements TickingEntityBlock, CapabilityBlock, LookOverlayProvider {

    public AlgaeFilmBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlgaeFilmBlockEntity(pos, state);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof AlgaeFilmBlockEntity film)) return;
        info.title(getName());
        // tanks[0] is the carbon dioxide taken in, tanks[1] the oxygen given out.
        for (int i = 0; i < film.tanks.length; i++) {
            FluidTankNTM tank = film.tanks[i];
            // flow(i >= 1, ...) marks index 0 as inflow and every later index as outflow. With two
            // tanks this gives one in and one out, and any added tank would also show as out.
            info.row(LookOverlay.flow(i >= 1, Component.translatable("overlay.hbm.tank",
                    NTMFluidProperties.clientName(tank.getTankType()), tank.getFill(), tank.getMaxFill())));
        }
    }

    @Override
    public MachineCaps caps() {
        // Both directions are declared because gas enters through one tank and leaves through
        // another.
        return MachineCaps.of(TerrainBlockEntitiesSpace.ALGAE_FILM).fluidIn().fluidOut();
    }
}
