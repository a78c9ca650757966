// Stand-in for the HBM Nuclear Tech base mod (multiblock layouts), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
public final class MultiblockLayouts {
    public static final Map<String, Class<?>> SOURCES = new LinkedHashMap<>();
    public static final Map<MultiblockCoreBlock, List<BlockPos>> CELLS = new HashMap<>();
    public static void addSource(Class<?> owner, String modId) { SOURCES.put(modId, owner); }
}
