/*
 * Sends the client the whole nuke-shock map, keyed by string with a list of shock statuses each,
 * as a variable-length payload of 2 to 1048576 bytes; the receiver replaces the client's map via
 * CelestialNukeShockHandler.replaceClient. A single header byte holds the 3-bit variant with five
 * zero bits, and CelestialNukeShockHandler.STREAM_CODEC writes and reads everything after it.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.handler.CelestialNukeShockHandler;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.List;
import java.util.Map;

public final class SpaceNukeShocks {
    public static final int VARIANT = 3;
    public static final int VARIANT_BITS = 3;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 1048576;
    private SpaceNukeShocks() {}

    public static EncodedPayload encode(final Map<String, List<CelestialNukeShockHandler.ShockStatus>> shocks) {
        final EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceSync.TYPE, 2, 1048576, true, false, false);
        try {
            final ByteBuf encodedBuffer = payload.buffer();
            final int bufferStart = encodedBuffer.writerIndex();
            final Object storageBase; final long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else {
                storageBase = null;
                storageAddress = encodedBuffer.memoryAddress() + bufferStart;
            }
            final ByteBuf codecBuffer = encodedBuffer;
            // One header byte with the variant, then the codec-encoded map
            UnsafeHolder.U.putByte(storageBase, storageAddress, (byte) (VARIANT));
            // The writer index must move past the header before the codec runs, or the codec's
            // writes would start at the header byte and overwrite it.
            encodedBuffer.writerIndex(bufferStart + 1);
            (CelestialNukeShockHandler.STREAM_CODEC).encode(codecBuffer, (shocks));
            return payload;
        } catch (final Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(final ByteBuf decodedBuffer, final PayloadHandlerContext ctx, final Object storageBase, final long storageAddress, final int bufferStart, final int bodyBytes) {
        // Two bytes is the floor: the header plus at least one codec byte.
        if ((bodyBytes) < 2) throw new DecoderException("Invalid packet length");
        final ByteBuf codecBuffer = decodedBuffer;
        if (((UnsafeHolder.U.getByte(storageBase, storageAddress) & 0xFF) >>> 3) != 0) throw new DecoderException("Nonzero packet padding");
        // Positions the codec just after the header, since reading the header through Unsafe did
        // not advance the reader index.
        decodedBuffer.readerIndex(bufferStart + 1);
        final Map<String, List<CelestialNukeShockHandler.ShockStatus>> shocks = (Map<String, List<CelestialNukeShockHandler.ShockStatus>>) ((CelestialNukeShockHandler.STREAM_CODEC).decode(codecBuffer));
        // The codec must consume exactly the declared body; leftover or overrun bytes throw rather
        // than being ignored.
        if (decodedBuffer.readerIndex() != bufferStart + bodyBytes) throw new DecoderException("Unexpected packet tail");
        CelestialNukeShockHandler.replaceClient(shocks);
    }
}
