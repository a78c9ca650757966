// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.packet.threading.EncodedPayload;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class PacketWire {
    public static void sendTo(EncodedPayload payload, ServerPlayer player) { payload.release(); }
    public static void sendToAll(EncodedPayload payload) { payload.release(); }
    public static void sendToDimension(EncodedPayload payload, Level level) { payload.release(); }
    public static void sendToAllAround(EncodedPayload payload, TargetPoint point) { payload.release(); }
    public static void sendToServer(EncodedPayload payload) { payload.release(); }
    public static void sendSyncTracking(SyncUnitState.Snapshot snapshot, ServerLevel level, BlockPos pos, int typeId) {}
    public static boolean hasPlayersTracking(Level level, BlockPos pos) { return !level.players().isEmpty(); }
    public static void dropSyncPosition(ServerLevel level, BlockPos pos, BlockEntity owner) { BeSyncTable.evict(level, pos, owner); }
}
