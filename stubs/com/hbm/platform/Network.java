// Stand-in for the HBM Nuclear Tech base mod (payload registration), written for this project; not that program's code.
package com.hbm.platform;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.PayloadHandlerThread;
import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import org.jspecify.annotations.Nullable;
public final class Network {
    /** The running server, the one whose levels last loaded. */
    public static @Nullable MinecraftServer server;
    static { ServerLevelEvents.LOAD.register((s, level) -> server = s); }
    public static final List<Registration<?>> serverbound = new ArrayList<>(), clientbound = new ArrayList<>();
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, PayloadHandlerContext> handler, PayloadHandlerThread thread) {}
}
