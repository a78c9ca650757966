// Stand-in for the HBM Nuclear Tech base mod (pneumatic tubes), written for this project; not that program's code.
package com.hbm.blocks.network.pneumatic;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class PneumoTubePaintableBlock extends PneumoTubeBlock {
    public PneumoTubePaintableBlock(BlockBehaviour.Properties props) { super(props); }
}
