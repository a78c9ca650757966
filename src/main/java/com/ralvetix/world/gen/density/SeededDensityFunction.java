/*
 * A density function that can build another density function from a positional random factory.
 */
package com.ralvetix.world.gen.density;

import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;

public interface SeededDensityFunction extends DensityFunction {

	DensityFunction seeded(PositionalRandomFactory random);

}
