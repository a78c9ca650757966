// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
public final class BlockReadBounds {
    public static boolean canRead(BlockGetter level, BlockPos pos) { return !level.isOutsideBuildHeight(pos.getY()); }
}
