// Stand-in for the HBM Nuclear Tech base mod (classic fluid blocks), written for this project; not that program's code.
package com.hbm.blocks.fluid;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class ClassicFluidBlock extends Block {
    public final ClassicFluid fluid;
    public ClassicFluidBlock(ClassicFluid fluid, BlockBehaviour.Properties properties) { super(properties); this.fluid = fluid; }
}
