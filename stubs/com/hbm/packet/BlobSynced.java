// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import io.netty.buffer.ByteBuf;
import net.minecraft.server.level.ServerPlayer;
public interface BlobSynced {
    Blob syncBlob();
    void flushSyncBlob();
    interface Blob {
        void release();
        void watching(boolean watching);
        void ingest(ByteBuf in);
        void sendFull(ServerPlayer player);
    }
}
