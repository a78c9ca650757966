/*
 * Single hook taking a block state, declared under a ralvetix$-prefixed name.
 */
package com.ralvetix.world.gen.surface;

import net.minecraft.world.level.block.state.BlockState;

public interface SolidSeaSurface {

	void ralvetix$readSeaAsFluid(BlockState state);
}
