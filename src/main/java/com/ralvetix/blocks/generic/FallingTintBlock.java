/*
 * A gravity-affected block with a three-step "shade" state that darkens a grey tint applied to it.
 * brightness maps the shade to a scale factor, and tint turns that into an opaque grey ARGB
 * colour. Falling-dust particles take the block's map colour instead of a fixed one.
 */
package com.ralvetix.blocks.generic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FallingTintBlock extends FallingBlock {
    /**
     * Allowed values are 0, 1 and 2, and the default state uses 0, the brightest.
     */
    public static final IntegerProperty SHADE = IntegerProperty.create("shade", 0, 2);

    public FallingTintBlock(final Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any().setValue(SHADE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SHADE);
    }

    @Override
    public int getDustColor(BlockState state, BlockGetter getter, BlockPos pos) {
        // Reuses the map colour so the dust matches the block's colour on maps rather than
        // FallingBlock's default dust colour.
        return state.getMapColor(getter,pos).col;
    }

    /**
     * Each shade step removes 3/15 of the brightness, so shade 0 gives 1.0, shade 1 gives 0.8 and
     * shade 2 gives 0.6.
     */
    public static float brightness(BlockState state){
        return 1.0f - (float)(state.getValue(SHADE) * 3)/15f;
    }
    public static int tint(BlockState state){
        // Example: shade 1 gives round(0.8 * 255) = 204, which becomes 0xFFCCCCCC. Shade 2 gives
        // 153, which becomes 0xFF999999. The alpha byte is always fully opaque.
        int b = Math.round(brightness(state)*255f);
        return 0xFF000000 | (b<<16) | (b<<8) | b;
    }
}
