// Stand-in for the HBM Nuclear Tech base mod (falling blocks), written for this project; not that program's code.
package com.hbm.blocks.generic;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
public class BaseFallingBlock extends FallingBlock {
    public BaseFallingBlock(BlockBehaviour.Properties props) { super(props); }
    public int getDustColor(BlockState state, BlockGetter level, BlockPos pos) { return 0xFFFFFF; }
}
