// Stand-in for the HBM Nuclear Tech base mod (fluid reserves), written for this project; not that program's code.
package com.hbm.blocks.generic;
import com.hbm.util.Hook;
import java.util.function.Function;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
public interface FluidReserve {
    Hook<Function<Block, FluidReserve>> RESERVE_OF = new Hook<>();
    default void scarSurface(Level level, RandomSource rand, int cx, int cz, int radius) {}
    interface Drained {}
}
