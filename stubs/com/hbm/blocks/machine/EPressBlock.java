// Stand-in for the HBM Nuclear Tech base mod (electric presses), written for this project; not that program's code.
package com.hbm.blocks.machine;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class EPressBlock extends MultiblockCoreBlock {
    public EPressBlock(BlockBehaviour.Properties props) { super(props); }
}
