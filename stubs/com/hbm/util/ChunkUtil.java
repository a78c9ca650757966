// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class ChunkUtil {
    public static void markUnsaved(BlockEntity be) { be.setChanged(); }
}
