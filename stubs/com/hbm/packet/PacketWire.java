// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.packet.threading.EncodedPayload;
import com.hbm.platform.Network;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
/** Delivers inside the one process, as an integrated server does: the clientbound handler runs on this process's client for the host (the first player to join) when targeted, other players' clients are not here; the server runs the serverbound one as sent by its host. */
public final class PacketWire {
    public static void sendTo(EncodedPayload payload, ServerPlayer player) { deliver(Network.clientbound, payload, List.of(player)); }
    public static void sendToAll(EncodedPayload payload) { deliver(Network.clientbound, payload, players()); }
    public static void sendToDimension(EncodedPayload payload, Level level) { deliver(Network.clientbound, payload, level.players()); }
    public static void sendToAllAround(EncodedPayload payload, TargetPoint point) {
        deliver(Network.clientbound, payload, point.level().players().stream().filter(p -> p.distanceToSqr(point.x(), point.y(), point.z()) <= point.range() * point.range()).toList());
    }
    /** The host is the first player to join, the one this process's client plays. */
    public static void sendToServer(EncodedPayload payload) { List<ServerPlayer> all = players(); deliver(Network.serverbound, payload, all.isEmpty() ? all : all.subList(0, 1)); }
    public static void sendSyncTracking(SyncUnitState.Snapshot snapshot, ServerLevel level, BlockPos pos, int typeId) {}
    public static boolean hasPlayersTracking(Level level, BlockPos pos) { return !level.players().isEmpty(); }
    public static void dropSyncPosition(ServerLevel level, BlockPos pos, BlockEntity owner) { BeSyncTable.evict(level, pos, owner); }
    private static List<ServerPlayer> players() { return Network.server == null ? List.of() : Network.server.getPlayerList().getPlayers(); }
    @SuppressWarnings("unchecked")
    private static void deliver(List<Network.Registration<?>> side, EncodedPayload payload, List<? extends Player> to) {
        try {
            for (Network.Registration<?> r : side) if (r.type().equals(payload.type())) for (Player player : to) if (side == Network.serverbound || player instanceof ServerPlayer sp && sp.isHost()) {
                Network.Registration<EncodedPayload> reg = (Network.Registration<EncodedPayload>) r;
                ByteBuf wire = Unpooled.buffer();
                reg.codec().encode(wire, payload);
                reg.handler().accept(reg.codec().decode(wire), new PayloadHandlerContext(side == Network.serverbound ? player : Minecraft.getInstance().player));
            }
        } finally {
            payload.release();
        }
    }
}
