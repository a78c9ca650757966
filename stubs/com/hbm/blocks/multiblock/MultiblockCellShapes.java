// Stand-in for the HBM Nuclear Tech base mod (multiblock cell shapes), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
public final class MultiblockCellShapes {
    public static final Map<MultiblockCoreBlock, Map<Long, Integer>> SHAPES = new HashMap<>();
    public static int idAt(MultiblockCoreBlock block, int lx, int ly, int lz, Direction facing) {
        return SHAPES.getOrDefault(block, Map.of()).getOrDefault(BlockPos.asLong(lx, ly, lz), 0);
    }
}
