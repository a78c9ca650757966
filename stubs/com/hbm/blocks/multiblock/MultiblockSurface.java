// Stand-in for the HBM Nuclear Tech base mod (multiblock cell lookup), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public final class MultiblockSurface {
    public static final long NO_CORE = Long.MIN_VALUE;
    public static final Map<Long, Long> CELL_CORES = new HashMap<>();
    public static @Nullable BlockPos coreOfAny(BlockGetter level, BlockPos pos) { return coreOfAny(level, pos, level.getBlockState(pos)); }
    public static @Nullable BlockPos coreOfAny(BlockGetter level, BlockPos pos, BlockState state) {
        if (state.getBlock() instanceof MultiblockCoreBlock b && !b.isCellState(state)) return pos;
        Long core = CELL_CORES.get(pos.asLong());
        return core == null ? null : BlockPos.of(core);
    }
    public static @Nullable BlockPos foldedCore(BlockState state) { return null; }
    public static boolean isFoldedCell(BlockState state) { return MultiblockCoreBlock.isCell(state); }
    public static boolean coreClaims(BlockGetter level, BlockPos core, BlockPos cell) {
        BlockState s = level.getBlockState(core);
        return s.getBlock() instanceof MultiblockCoreBlock b && b.claimsCell(level, core, cell, MultiblockCoreBlock.coreFacing(s));
    }
    public static long recordedCorePacked(ServerLevel level, int x, int y, int z) { return CELL_CORES.getOrDefault(BlockPos.asLong(x, y, z), NO_CORE); }
    public static long indexedCorePacked(Level level, int x, int y, int z) { return CELL_CORES.getOrDefault(BlockPos.asLong(x, y, z), NO_CORE); }
    public static boolean hasCore(long packed) { return packed != NO_CORE; }
}
