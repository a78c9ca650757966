/*
 * Carries a solar-system snapshot for one dimension: a 1-byte header with variant 4 in its low 3
 * bits, then whatever SolarSystemSnapshot.write appends through the ByteBuf. On receipt, the
 * header padding is checked, the reader index is moved past the header, and
 * SolarSystemSnapshot.apply reads the rest straight from the buffer.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.dim.SolarSystemSnapshot;
import com.ralvetix.dim.SolarSystemWorldSavedData;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class SpaceSolarSystem {
    public static final int VARIANT = 4;
    public static final int VARIANT_BITS = 3;
    /**
     * The minimum covers only the header byte.
     */
    public static final int MIN_BODY_BYTES = 1;
    public static final int MAX_BODY_BYTES = 1048576;

    private SpaceSolarSystem() {
    }

    public static EncodedPayload encode(SolarSystemWorldSavedData solarSystem, ResourceKey<Level> dimension) {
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
            UnsafeHolder.U.putByte(bytes, base, (byte) VARIANT);
            // Moves writerIndex past the raw header store so that SolarSystemSnapshot.write
            // appends after it.
            buf.writerIndex(startIndex + 1);
            SolarSystemSnapshot.write(buf, solarSystem, dimension);
            return payload;
        } catch (Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(ByteBuf decodeBuf, PayloadHandlerContext ctx, Object bytes, long base, int startIndex, int bodyBytes) {
        if (bodyBytes < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        int header = UnsafeHolder.U.getByte(bytes, base) & 0xFF;
        if ((header >>> VARIANT_BITS) != 0) throw new DecoderException("Nonzero packet padding");

        decodeBuf.readerIndex(startIndex + 1);
        ByteBuf solarSystemBuf = decodeBuf;
        SolarSystemSnapshot.apply(solarSystemBuf);
        // apply must leave the reader index exactly at the body end; any other position raises
        // DecoderException after apply has returned.
        if (decodeBuf.readerIndex() != startIndex + bodyBytes)
            throw new DecoderException("Unexpected packet tail");
    }
}
