// Stand-in for the HBM Nuclear Tech base mod (condensers), written for this project; not that program's code.
package com.hbm.blocks.machine;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class PoweredCondenserBlock extends MultiblockCoreBlock {
    public PoweredCondenserBlock(BlockBehaviour.Properties props) { super(props); }
}
