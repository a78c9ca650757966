/*
 * A fallout block that adds radiation where it sits each time it gets a random tick.
 */
package com.ralvetix.blocks.generic;

import com.hbm.blocks.generic.FalloutBlock;
import com.hbm.handler.radiation.RadiationSystemNT;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SaltedFalloutBlock extends FalloutBlock {
    public SaltedFalloutBlock(Properties props) {
        super(props);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // FalloutBlock's own randomTick is not called, so this radiation increment of 50 per tick
        // replaces any random-tick behaviour of the parent.
        RadiationSystemNT.incrementRad(level, pos, 50.0);
    }
}
