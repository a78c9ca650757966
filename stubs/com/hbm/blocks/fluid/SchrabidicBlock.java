// Stand-in for the HBM Nuclear Tech base mod (schrabidic fluid block), written for this project; not that program's code.
package com.hbm.blocks.fluid;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class SchrabidicBlock extends ClassicFluidBlock {
    public SchrabidicBlock(ClassicFluid fluid, BlockBehaviour.Properties properties) { super(fluid, properties); }
}
