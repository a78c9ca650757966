// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
public final class SectionAccess {
    public static final class LoadedReader {
        private final Level level;
        public LoadedReader(Level level) { this.level = level; }
        public BlockState read(BlockPos pos) { return level.getBlockState(pos); }
    }
}
