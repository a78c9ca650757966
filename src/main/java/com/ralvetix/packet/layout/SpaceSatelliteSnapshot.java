/*
 * Sends a map of satellites per dimension as a 1-byte header followed by the output of
 * ClientSatellites.STREAM_CODEC. On receipt it decodes the map and swaps it in through
 * ClientSatellites.replace. The header is stored and read with raw Unsafe access, and the writer
 * or reader index is then moved past it so the codec works through the ordinary ByteBuf API.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.saveddata.satellites.ClientSatellites;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class SpaceSatelliteSnapshot {
    public static final int VARIANT = 0;
    public static final int VARIANT_BITS = 3;
    /**
     * The header byte plus at least one byte of codec output.
     */
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 1048576;

    private SpaceSatelliteSnapshot() {
    }

    public static EncodedPayload encode(Map<ResourceKey<Level>, Map<Integer, ClientSatellites.Entry>> satellites) {
        EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceSync.TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, true, false, false);
        try {
            ByteBuf buf = payload.buffer();
            int startIndex = buf.writerIndex();
            Object bytes;
            long base;
            if (buf.hasArray()) {
                bytes = buf.array();
                base = UnsafeHolder.BA_BASE + buf.arrayOffset() + startIndex;
            } else {
                bytes = null;
                base = buf.memoryAddress() + startIndex;
            }
            ByteBuf codecBuf = buf;
            // The raw store does not move writerIndex, so it is set to startIndex + 1 by hand
            // before the codec appends after the header.
            UnsafeHolder.U.putByte(bytes, base, (byte) VARIANT);
            buf.writerIndex(startIndex + 1);
            ClientSatellites.STREAM_CODEC.encode(codecBuf, satellites);
            return payload;
        } catch (Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(ByteBuf decodeBuf, PayloadHandlerContext ctx, Object bytes, long base, int startIndex, int bodyBytes) {
        if (bodyBytes < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");

        ByteBuf codecBuf = decodeBuf;
        int header = UnsafeHolder.U.getByte(bytes, base) & 0xFF;
        // Only the bits above the 3 low variant bits are checked here; they must be zero.
        if ((header >>> VARIANT_BITS) != 0) throw new DecoderException("Nonzero packet padding");
        decodeBuf.readerIndex(startIndex + 1);
        Map<ResourceKey<Level>, Map<Integer, ClientSatellites.Entry>> satellites =
            ClientSatellites.STREAM_CODEC.decode(codecBuf);
        // The codec must consume the body exactly, or the packet is rejected before the client map
        // is replaced.
        if (decodeBuf.readerIndex() != startIndex + bodyBytes) throw new DecoderException("Unexpected packet tail");
        ClientSatellites.replace(satellites);
    }
}
