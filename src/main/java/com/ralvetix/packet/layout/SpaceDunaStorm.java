/*
 * Carries the Duna dust storm intensity as a five-byte sync payload and hands the decoded value to
 * DunaDustStorm.acceptSync. The float's raw bits sit above a 3-bit variant across the first four
 * bytes, with their top three bits in the low bits of the fifth byte and the remaining five bits
 * as zero padding.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.dim.duna.DunaDustStorm;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public final class SpaceDunaStorm {
    public static final int VARIANT = 6;
    public static final int VARIANT_BITS = 3;
    public static final int MIN_BODY_BYTES = 5;
    public static final int MAX_BODY_BYTES = 5;
    public static final int BODY_BYTES = 5;
    private SpaceDunaStorm() {}

    public static EncodedPayload encode(final float intensity) {
        final EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceSync.TYPE, 5, 5, true, false, false);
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
            // Raw bits keep NaN payloads and signed zero intact through the round trip.
            final long intensityX = Float.floatToRawIntBits(intensity);
            // Variant in the low 3 bits; the float's top 3 bits spill into the fifth byte
            UnsafeHolder.U.putInt(storageBase, storageAddress, (int) (VARIANT | (intensityX << 3)));
            // The int store keeps only bits 0..28 of the float, so bits 29..31 go here. Example:
            // 1.0f is 0x3F800000, giving first int 0xFC000006 and fifth byte 1.
            UnsafeHolder.U.putByte(storageBase, storageAddress + 4, (byte) ((intensityX >>> 29) & 0x7L));
            encodedBuffer.writerIndex(bufferStart + 5);
            return payload;
        } catch (final Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(final ByteBuf decodedBuffer, final PayloadHandlerContext ctx, final Object storageBase, final long storageAddress, final int bufferStart, final int bodyBytes) {
        if ((bodyBytes) != 5) throw new DecoderException("Invalid packet length");
        final long intensityX = (UnsafeHolder.U.getInt(storageBase, storageAddress) & 0xFFFFFFFFL);
        final long intensityX1 = (UnsafeHolder.U.getByte(storageBase, storageAddress + 4) & 0xFFL);
        // Reverses the split: 0xFC000006 >>> 3 = 0x1F800000, and OR with 1 << 29 restores
        // 0x3F800000.
        final float intensity = Float.intBitsToFloat((int) ((intensityX >>> 3) | (intensityX1 << 29)));
        if ((intensityX1 >>> 3) != 0L) throw new DecoderException("Nonzero packet padding");
        // No player or side check happens before the value is applied.
        DunaDustStorm.acceptSync(intensity);
    }
}
