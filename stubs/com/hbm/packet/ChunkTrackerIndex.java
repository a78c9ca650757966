// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class ChunkTrackerIndex {
    public static final Map<BlockEntity, Long> SENT = new ConcurrentHashMap<>();
    public static final Map<BlockEntity, SyncUnitState.Snapshot> INITIAL = new ConcurrentHashMap<>();
    private static final ThreadLocal<ServerPlayer> CURRENT = new ThreadLocal<>();
    public static void beginInitial(ServerPlayer player) { CURRENT.set(player); }
    public static void endInitial() { CURRENT.remove(); }
    public static void snapshotSent(ServerPlayer player, BlockEntity be, long revision) { SENT.put(be, revision); }
    public static void initialSnapshot(BlockEntity be, SyncUnitState.Snapshot snapshot, boolean matches) { if (matches) INITIAL.put(be, snapshot); else INITIAL.remove(be); }
}
