// Stand-in for the HBM Nuclear Tech base mod (flesh spikes), written for this project; not that program's code.
package com.hbm.blocks.generic;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class StalactiteBlock extends Block {
    public StalactiteBlock(BlockBehaviour.Properties props) { super(props); }
}
