// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class BeSyncTable {
    public record Entry(SyncUnitState.Snapshot snapshot, BlockEntity owner, int typeId, int range, SyncAudience audience) {}
    public static final Map<Level, Map<BlockPos, Entry>> TABLE = new ConcurrentHashMap<>();
    public static void refresh(SyncUnitState.Snapshot snapshot, BlockEntity owner, Level level, BlockPos pos, int typeId, int range, SyncAudience audience) {
        TABLE.computeIfAbsent(level, k -> new ConcurrentHashMap<>()).put(pos.immutable(), new Entry(snapshot, owner, typeId, range, audience));
    }
    public static void evict(Level level, BlockPos pos, BlockEntity owner) {
        Map<BlockPos, Entry> m = TABLE.get(level);
        if (m != null) m.computeIfPresent(pos, (k, e) -> e.owner() == owner ? null : e);
    }
}
