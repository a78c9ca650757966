/*
 * Thin block subclass that hands a ClassicFluid and block properties unchanged to the
 * ClassicFluidBlock constructor, adding no behaviour of its own.
 */
package com.ralvetix.blocks.fluid;

import com.hbm.blocks.fluid.ClassicFluid;
import com.hbm.blocks.fluid.ClassicFluidBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;

/*
 * Generic fluid wrapper
 */
public class GenericFluidBlock extends ClassicFluidBlock {
	public GenericFluidBlock(ClassicFluid fluid, BlockBehaviour.Properties properties) {
		super(fluid, properties);
	}
}
