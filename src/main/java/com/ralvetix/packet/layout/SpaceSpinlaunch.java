/*
 * Sends a spinlaunch particle burst as a fixed 60-byte body and spawns it with
 * SpinlaunchBurst.spawn on receipt. A 1-bit variant sits in front of the position doubles, so x, y
 * and z each straddle two 64-bit words. The fourth word then takes count and scale, and the motion
 * doubles and maxAge follow unshifted. receiveFields requires the exact length and undoes the
 * one-bit shift.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.client.particle.SpinlaunchBurst;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public final class SpaceSpinlaunch {
    public static final int VARIANT = 1;
    public static final int VARIANT_BITS = 1;
    /**
     * Adds up to 60, the same as BODY_BYTES: four shifted words, three motion doubles and a 4-byte
     * maxAge. The minimum and maximum are equal.
     */
    public static final int MIN_BODY_BYTES = 8 + 8 + 8 + 4 + 4 + 8 + 8 + 8 + 4;
    public static final int MAX_BODY_BYTES = MIN_BODY_BYTES;
    public static final int BODY_BYTES = 60;

    private SpaceSpinlaunch() {
    }

    public static EncodedPayload encode(double x, double y, double z, int count, float scale, double motionX, double motionY, double motionZ, int maxAge) {
        // count must be non-negative because only 31 bits are kept; a negative int would
        // sign-extend into bits 32-63, where scale lives.
        if (count < 0) throw new IllegalArgumentException("Invalid count");
        EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceEffects.TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, true, false, false);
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
            long xBits = Double.doubleToRawLongBits(x);
            long yBits = Double.doubleToRawLongBits(y);
            long zBits = Double.doubleToRawLongBits(z);
            long countBits = count;
            long scaleBits = Float.floatToRawIntBits(scale);
            long motionXBits = Double.doubleToRawLongBits(motionX);
            long motionYBits = Double.doubleToRawLongBits(motionY);
            long motionZBits = Double.doubleToRawLongBits(motionZ);
            long maxAgeBits = maxAge;
            // the variant bit shifts the position doubles by one bit across words
            UnsafeHolder.U.putLong(bytes, base, VARIANT | xBits << VARIANT_BITS);
            base += 8;
            // Each word carries the previous double's top bit at bit 0 and the next double's low
            // 63 bits above it.
            UnsafeHolder.U.putLong(bytes, base, xBits >>> 63 | yBits << VARIANT_BITS);
            base += 8;
            UnsafeHolder.U.putLong(bytes, base, yBits >>> 63 | zBits << VARIANT_BITS);
            base += 8;
            // Word 3 holds z's top bit at bit 0, count in bits 1-31 and scale in bits 32-63.
            // Example: count 5 puts 0b1010 in the low nibble, ORed with z's top bit. scaleBits is
            // sign-extended, but its upper half shifts out.
            UnsafeHolder.U.putLong(bytes, base, zBits >>> 63 | countBits << VARIANT_BITS | scaleBits << 32);
            base += 8;
            // From here on, fields align to whole words and need no shifting.
            UnsafeHolder.U.putLong(bytes, base, motionXBits);
            base += 8;
            UnsafeHolder.U.putLong(bytes, base, motionYBits);
            base += 8;
            UnsafeHolder.U.putLong(bytes, base, motionZBits);
            base += 8;
            UnsafeHolder.U.putInt(bytes, base, (int) maxAgeBits);
            buf.writerIndex(startIndex + MIN_BODY_BYTES);
            return payload;
        } catch (Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(ByteBuf decodeBuf, PayloadHandlerContext ctx, Object bytes, long base, int startIndex, int bodyBytes) {
        // Any length other than 60 is rejected, which also keeps all eight raw reads inside the
        // body.
        if (bodyBytes != MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        long xWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long xToYWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long yToZWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long zToScaleWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long motionXWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long motionYWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long motionZWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long maxAgeWord = (long) UnsafeHolder.U.getInt(bytes, base) & 0xffffffffL;

        // Rebuilds x from bits 1-63 of word 0 and bit 0 of word 1, which moves to bit 63; the
        // variant in bit 0 of word 0 is not inspected here.
        double x = Double.longBitsToDouble(xWord >>> VARIANT_BITS | xToYWord << 64 - VARIANT_BITS);
        double y = Double.longBitsToDouble(xToYWord >>> VARIANT_BITS | yToZWord << 64 - VARIANT_BITS);
        double z = Double.longBitsToDouble(yToZWord >>> VARIANT_BITS | zToScaleWord << 64 - VARIANT_BITS);
        // The mask keeps count's 31 bits and drops scale, so count always decodes as non-negative.
        int count = (int) (zToScaleWord >>> VARIANT_BITS & 0x7fffffffL);
        float scale = Float.intBitsToFloat((int) (zToScaleWord >>> 32));
        double motionX = Double.longBitsToDouble(motionXWord);
        double motionY = Double.longBitsToDouble(motionYWord);
        double motionZ = Double.longBitsToDouble(motionZWord);
        int maxAge = (int) maxAgeWord;

        // ctx is not consulted; the burst is spawned only from the decoded values.
        SpinlaunchBurst.spawn(x, y, z, count, scale, motionX, motionY, motionZ, maxAge);
    }
}
