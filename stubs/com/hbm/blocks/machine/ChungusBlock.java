// Stand-in for the HBM Nuclear Tech base mod (turbines), written for this project; not that program's code.
package com.hbm.blocks.machine;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class ChungusBlock extends MultiblockCoreBlock {
    public ChungusBlock(BlockBehaviour.Properties props) { super(props); }
}
