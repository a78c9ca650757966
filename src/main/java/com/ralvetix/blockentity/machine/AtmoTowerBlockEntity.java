/*
 * Reuses the deuterium extractor's machinery with its feed tank retyped to earth air and its
 * product tank to nitrogen, and reports a 1,000,000 power cap.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.blockentity.machine.DeuteriumExtractorBlockEntity;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class AtmoTowerBlockEntity extends DeuteriumExtractorBlockEntity {
    public static final long MAX_POWER = 1_000_000L;

    public AtmoTowerBlockEntity(BlockPos pos, BlockState state) {
        super(AtmosphereBlockEntitiesSpace.ATMO_TOWER.get(), pos, state, 50_000, 5_000);
        // The retyping runs after the superclass constructor, so it replaces whatever types that
        // constructor set.
        feed.setTankType(FluidsSpace.earthair());
        product.setTankType(FluidsSpace.nitrogen());
    }

    public long getMaxPower() {
        return MAX_POWER;
    }
}
