/*
 * Sends an orbital station's serialized state to a client as a rocket transfer, where
 * RideableRocketEntity.receiveTransfer consumes it. The body is a single header byte with a
 * three-bit variant tag, followed by whatever station.serialize writes through the ByteBuf. The
 * decoder moves past the header, hands the buffer over, and then checks that exactly the body was
 * consumed.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.entity.missile.RideableRocketEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public final class SpaceRocketTransfer {
    public static final int VARIANT = 1;
    public static final int VARIANT_BITS = 3;
    public static final int MIN_BODY_BYTES = 1;
    public static final int MAX_BODY_BYTES = 1048576;

    private SpaceRocketTransfer() {}

    public static EncodedPayload encode(OrbitalStation station) {
        var payload = EncodedPayload.allocate(PacketFamilySpaceSync.TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, true, false, false);
        try {
            ByteBuf encodedBuffer = payload.buffer();
            int bufferStart = encodedBuffer.writerIndex();
            Object storageBase = null;
            long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else storageAddress = encodedBuffer.memoryAddress() + bufferStart;

            // The header byte holds only the tag. Its upper five bits stay zero and serve as
            // padding for the receiver's check.
            UnsafeHolder.U.putByte(storageBase, storageAddress, (byte)(VARIANT));
            // The writer index must move past the header before serialize runs, because serialize
            // appends at writerIndex.
            encodedBuffer.writerIndex(bufferStart + 1);
            station.serialize(encodedBuffer);
            return payload;
        } catch (Throwable encodingFailure) {
            payload.release();
            throw encodingFailure;
        }
    }

    static void receiveFields(ByteBuf decodedBuffer, PayloadHandlerContext context, Object storageBase, long storageAddress, int bufferStart, int length) {
        if (length < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        long headerByte = UnsafeHolder.U.getByte(storageBase, storageAddress) & 0xFFL;

        // Bits 3 to 7 of the header carry nothing, so any set bit makes the packet invalid.
        if ((headerByte >>> VARIANT_BITS) != 0L) throw new DecoderException("Nonzero packet padding");
        // The reader index is moved past the header because the Unsafe read did not consume it.
        decodedBuffer.readerIndex(bufferStart + 1);
        ByteBuf buf = decodedBuffer;
        RideableRocketEntity.receiveTransfer(buf);
        // This check runs after receiveTransfer has already read the data. A body that was
        // over-read or under-read is reported only once that call returns.
        if (decodedBuffer.readerIndex() != bufferStart + length) throw new DecoderException("Unexpected packet tail");
    }
}
