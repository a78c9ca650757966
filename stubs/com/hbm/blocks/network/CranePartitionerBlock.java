// Stand-in for the HBM Nuclear Tech base mod (conveyor partitioners), written for this project; not that program's code.
package com.hbm.blocks.network;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class CranePartitionerBlock extends Block {
    public CranePartitionerBlock(BlockBehaviour.Properties props) { super(props); }
}
