/*
 * Sends a red dust particle burst with a position, a particle count and a motion value to the
 * client, which spawns it. The one-bit variant tag shifts the x, y and z doubles and the count by
 * one bit, so they pack into 28 bytes. The motion double follows, unshifted, for a fixed 36-byte
 * body. encode and receiveFields must use the same offsets and shifts.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.client.particle.RedDustBurst;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public final class SpaceRedDustBurst {
    public static final int VARIANT = 0;
    public static final int VARIANT_BITS = 1;
    public static final int MIN_BODY_BYTES = 36;
    public static final int MAX_BODY_BYTES = 36;
    public static final int BODY_BYTES = 36;

    private SpaceRedDustBurst() {}

    public static EncodedPayload encode(double x, double y, double z, int count, double motion) {
        // A negative count is refused because the shifted count keeps only 31 bits. The receiver
        // always reads it back as non-negative.
        if (count < 0) throw new IllegalArgumentException("Invalid count");
        var payload = EncodedPayload.allocate(PacketFamilySpaceEffects.TYPE, BODY_BYTES, MAX_BODY_BYTES, true, false, false);
        try {
            ByteBuf encodedBuffer = payload.buffer();
            int bufferStart = encodedBuffer.writerIndex();
            Object storageBase = null;
            long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else storageAddress = encodedBuffer.memoryAddress() + bufferStart;

            long xBits = Double.doubleToRawLongBits(x);
            long yBits = Double.doubleToRawLongBits(y);
            long zBits = Double.doubleToRawLongBits(z);
            long countBits = count; 
            long motionBits = Double.doubleToRawLongBits(motion);
            // Word 0 holds the tag in bit 0 and x bits 0 to 62 in bits 1 to 63. Each following
            // word starts with the one bit that spilled out of the previous value.
            UnsafeHolder.U.putLong(storageBase, storageAddress, VARIANT | ((xBits) << VARIANT_BITS));
            UnsafeHolder.U.putLong(storageBase, storageAddress + 8L, (xBits >>> (Long.SIZE - VARIANT_BITS)) | ((yBits) << VARIANT_BITS));
            UnsafeHolder.U.putLong(storageBase, storageAddress + 16L, (yBits >>> (Long.SIZE - VARIANT_BITS)) | ((zBits) << VARIANT_BITS));
            // This four-byte slot holds z's top bit in bit 0 and the count in bits 1 to 31. Bit 31
            // of a non-negative count is zero, so the int cast loses nothing.
            UnsafeHolder.U.putInt(storageBase, storageAddress + 24L, (int)((zBits >>> (Long.SIZE - VARIANT_BITS)) | ((countBits) << VARIANT_BITS)));
            // Motion is stored whole at byte 28 with no shift, because nothing spills into its
            // slot.
            UnsafeHolder.U.putLong(storageBase, storageAddress + 28L, motionBits);
            encodedBuffer.writerIndex(bufferStart + BODY_BYTES);
            return payload;
        } catch (Throwable encodingFailure) {
            payload.release();
            throw encodingFailure;
        }
    }

    static void receiveFields(ByteBuf decodedBuffer, PayloadHandlerContext context, Object storageBase, long storageAddress, int bufferStart, int length) {
        // The body size is fixed, so any other length is rejected before the reads.
        if (length != BODY_BYTES) throw new DecoderException("Invalid packet length");
        long xBits = UnsafeHolder.U.getLong(storageBase, storageAddress);
        long yBits = UnsafeHolder.U.getLong(storageBase, storageAddress + 8L);
        long zBits = UnsafeHolder.U.getLong(storageBase, storageAddress + 16L);
        // Masking to unsigned keeps the int's sign from filling the high bits, so the later left
        // shift by 63 moves only bit 0 into z.
        long countBits = UnsafeHolder.U.getInt(storageBase, storageAddress + 24L) & 0xFFFFFFFFL;
        long motionBits = UnsafeHolder.U.getLong(storageBase, storageAddress + 28L);
        // Each double is rebuilt from the current word shifted right one bit, plus bit 0 of the
        // next word moved to bit 63.
        double x = Double.longBitsToDouble((xBits >>> VARIANT_BITS) | (yBits << (Long.SIZE - VARIANT_BITS)));
        double y = Double.longBitsToDouble((yBits >>> VARIANT_BITS) | (zBits << (Long.SIZE - VARIANT_BITS)));
        double z = Double.longBitsToDouble((zBits >>> VARIANT_BITS) | (countBits << (Long.SIZE - VARIANT_BITS)));
        // Dropping bit 0, which is z's top bit, leaves the 31-bit count. For example, a stored
        // slot value of 21 gives 10.
        int count = (int)(countBits >>> VARIANT_BITS);
        double motion = Double.longBitsToDouble(motionBits);
        RedDustBurst.spawn(x, y, z, count, motion);
    }
}
