// Stand-in for the HBM Nuclear Tech base mod (slag blocks), written for this project; not that program's code.
package com.hbm.blocks.generic;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
public class SlagBlock extends Block {
    public static final BooleanProperty CRACKED = BooleanProperty.create("cracked");
    public SlagBlock(BlockBehaviour.Properties props) { super(props); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(CRACKED); }
}
