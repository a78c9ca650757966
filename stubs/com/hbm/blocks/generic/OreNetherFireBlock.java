// Stand-in for the HBM Nuclear Tech base mod (fire ores), written for this project; not that program's code.
package com.hbm.blocks.generic;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class OreNetherFireBlock extends Block {
    public OreNetherFireBlock(BlockBehaviour.Properties props) { super(props); }
}
