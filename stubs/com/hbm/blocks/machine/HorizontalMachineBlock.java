// Stand-in for the HBM Nuclear Tech base mod (horizontal machines), written for this project; not that program's code.
package com.hbm.blocks.machine;
import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
public abstract class HorizontalMachineBlock extends Block implements TickingEntityBlock {
    public static final EnumProperty<Direction> FACING = MultiblockCoreBlock.FACING;
    public HorizontalMachineBlock(BlockBehaviour.Properties props) { super(props); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }
}
