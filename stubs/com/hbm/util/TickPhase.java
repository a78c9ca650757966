// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class TickPhase {
    public static boolean every(long time, BlockPos pos, long interval) { return Math.floorMod(time + pos.hashCode(), interval) == 0; }
    public static boolean every(BlockEntity be, long interval) { return be.getLevel() != null && every(be.getLevel().getGameTime(), be.getBlockPos(), interval); }
    public static boolean every(Entity entity, long interval) { return Math.floorMod(entity.tickCount + entity.getId(), interval) == 0; }
}
