// Stand-in for the HBM Nuclear Tech base mod (refuelers), written for this project; not that program's code.
package com.hbm.blocks.machine;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class RefuelerBlock extends Block {
    public RefuelerBlock(BlockBehaviour.Properties props) { super(props); }
}
