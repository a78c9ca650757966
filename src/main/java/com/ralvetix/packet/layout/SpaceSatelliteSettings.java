/*
 * Packs a satellite's settings into a raw bit layout using Unsafe stores, and unpacks it again on
 * receipt. The settings are the container id, the owner text, three orbit floats, a blink flag and
 * period, and three colour ints. encode sizes and allocates the payload up front, then writes a
 * 2-byte header, the length-prefixed owner and four 64-bit words that overlap and together carry
 * 29 bytes of fields. receiveFields checks the header, the text length and the exact tail length,
 * then rebuilds each field. It applies the result only for a server player.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.codec.PacketValues;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.saveddata.satellites.SatelliteSettingsControl;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceSatelliteSettings {
    /**
     * The header short holds the variant in its low VARIANT_BITS bits and containerId - 1 in the
     * next 7 bits; its top 4 bits must stay zero.
     */
    public static final int VARIANT = 0;
    public static final int VARIANT_BITS = 5;
    /**
     * Smallest valid body: 2 header bytes, a 1-byte length prefix for an empty owner, and 29 field
     * bytes.
     */
    public static final int MIN_BODY_BYTES = 32;
    public static final int MAX_BODY_BYTES = 32767;

    private SpaceSatelliteSettings() {
    }

    public static EncodedPayload encode(int containerId, String owner, float altitude, float inclination, float phaseOffset, boolean blinking, float blinkPeriod, int red, int green, int blue) {
        int ownerBytes = PacketValues.utf8Length(owner, 32767, 32767);
        // Unsigned range check that accepts containerId 1 to 100: 0 wraps to 0xffffffff and
        // anything above 100 exceeds 99, so both throw.
        if ((containerId - 1 & 0xffffffffL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        // 2 header bytes, the owner string and 29 bytes of packed fields
        long bodyBytes = 31L + PacketValues.varIntSize(ownerBytes) + ownerBytes;
        // Example: a 5-byte owner gives 31 + 1 + 5 = 37 bytes. The largest owner that fits is
        // 32733 bytes, since its 3-byte prefix brings the body to exactly 32767.
        if (bodyBytes > MAX_BODY_BYTES) throw new EncoderException("Packet exceeds frame limit");
        EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, (int) bodyBytes, MAX_BODY_BYTES, false, false, false);
        try {
            ByteBuf buf = payload.buffer();
            int startIndex = buf.writerIndex();
            Object bytes;
            long base;
            // Heap buffers are addressed as array object plus offset, and direct buffers as an
            // absolute address with a null object; every later Unsafe access uses this pair.
            if (buf.hasArray()) {
                bytes = buf.array();
                base = UnsafeHolder.BA_BASE + buf.arrayOffset() + startIndex;
            } else {
                bytes = null;
                base = buf.memoryAddress() + startIndex;
            }
            long containerIdBits = (long) containerId - 1L;
            // Example: containerId 3 gives (2 << 5) | 0 = 64 in the header short.
            UnsafeHolder.U.putShort(bytes, base, (short) (int) (containerIdBits << VARIANT_BITS | VARIANT));
            base += 2;
            base = PacketValues.putUtf8(bytes, base, owner, ownerBytes);
            // Floats travel as raw IEEE bits, so values including NaN patterns survive exactly.
            // Widening int to long sign-extends, which is why lower fields are masked with
            // 0xffffffffL before higher fields are ORed in.
            long altitudeBits = Float.floatToRawIntBits(altitude);
            long inclinationBits = Float.floatToRawIntBits(inclination);
            long phaseOffsetBits = Float.floatToRawIntBits(phaseOffset);
            long blinkingBits = blinking ? 1L : 0L;
            long blinkPeriodBits = Float.floatToRawIntBits(blinkPeriod);
            long redBits = red;
            long greenBits = green;
            long blueBits = blue;
            UnsafeHolder.U.putLong(bytes, base, altitudeBits & 0xffffffffL | inclinationBits << 32);
            base += 8;
            // Bytes 8-15 hold phaseOffset in bits 0-31, blinking at bit 32 and the low 31 bits of
            // blinkPeriod in bits 33-63; the sign-extended upper bits shift out.
            UnsafeHolder.U.putLong(bytes, base, phaseOffsetBits & 0xffffffffL | blinkingBits << 32 | blinkPeriodBits << 33);
            base += 8;
            // Bytes 16-23 hold blinkPeriod's bit 31 at bit 0, red in bits 1-32 and green's low 31
            // bits in bits 33-63.
            UnsafeHolder.U.putLong(bytes, base, blinkPeriodBits >>> 31 & 0x1L | (redBits & 0xffffffffL) << 1 | greenBits << 33);
            // overlapping word: carries the remaining green bits and blue
            base += 5;
            // Starting at byte 21, the low 24 bits rewrite green bits 7-30 with the same values.
            // Bit 24 adds green bit 31, blue fills bits 25-56 and bits 57-63 stay zero, so the
            // fields end at byte 29.
            UnsafeHolder.U.putLong(bytes, base, greenBits >>> 7 & 0x1ffffffL | (blueBits & 0xffffffffL) << 25);
            buf.writerIndex(startIndex + (int) bodyBytes);
            return payload;
        } catch (Throwable t) {
            // Any failure releases the allocated payload before rethrowing, so a half-written
            // buffer is not kept.
            payload.release();
            throw t;
        }
    }

    static void receiveFields(ByteBuf decodeBuf, PayloadHandlerContext ctx, Object bytes, long base, int startIndex, int bodyBytes) {
        if (bodyBytes < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        long dataLimit = base + bodyBytes;
        long headerWord = (long) UnsafeHolder.U.getShort(bytes, base) & 0xffffL;
        long containerIdBits = headerWord >>> VARIANT_BITS & 0x7fL;
        if (containerIdBits > 99L) throw new DecoderException("Invalid containerId");
        int containerId = (int) (containerIdBits + 1);
        // Bits 12-15 of the header must be zero; together with the 7-bit mask, this rejects any
        // header encode cannot produce.
        if ((headerWord >>> VARIANT_BITS + 7) != 0) throw new DecoderException("Nonzero packet padding");
        base += 2;

        int ownerBytes = PacketValues.getVarInt(bytes, base, dataLimit);
        base += PacketValues.varIntSize(ownerBytes);
        // The length is compared unsigned, so a negative varint fails, and it must also fit in the
        // bytes left before dataLimit.
        if (((long) ownerBytes & 0xffffffffL) > 32767L || ownerBytes > dataLimit - base)
            throw new DecoderException("Invalid text length");
        String owner = PacketValues.getUtf8(bytes, base, ownerBytes, 32767);
        base += ownerBytes;
        // Exactly 29 bytes must follow the owner, which also keeps the four 8-byte reads inside
        // the body.
        if (dataLimit - base != 29L) throw new DecoderException("Invalid packet tail length");

        long altitudeToInclinationWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long phaseOffsetToBlinkPeriodWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long blinkPeriodToGreenWord = UnsafeHolder.U.getLong(bytes, base);
        base += 5;
        long greenToBlueWord = UnsafeHolder.U.getLong(bytes, base);

        float altitude = Float.intBitsToFloat((int) altitudeToInclinationWord);
        float inclination = Float.intBitsToFloat((int) (altitudeToInclinationWord >>> 32));
        float phaseOffset = Float.intBitsToFloat((int) phaseOffsetToBlinkPeriodWord);
        boolean blinking = (phaseOffsetToBlinkPeriodWord >>> 32 & 0x1) != 0L;
        // Rejoins blinkPeriod from bits 33-63 of the second word and bit 0 of the third, which <<
        // 31 moves to bit 31; the int cast drops the rest.
        float blinkPeriod = Float.intBitsToFloat((int) (phaseOffsetToBlinkPeriodWord >>> 33 | blinkPeriodToGreenWord << 31));
        int red = (int) (blinkPeriodToGreenWord >>> 1);
        // Green's bit 31 sits at bit 24 of the fourth word and is moved into place by >>> 24 then
        // << 31.
        int green = (int) (blinkPeriodToGreenWord >>> 33 | greenToBlueWord >>> 24 << 31);
        int blue = (int) (greenToBlueWord >>> 25);
        // Bits 57-63 of the last word are padding and must be zero.
        if ((greenToBlueWord >>> 25 + 32) != 0) throw new DecoderException("Nonzero packet padding");

        // The fields are decoded and validated in every case but applied only when the context's
        // player is a ServerPlayer.
        if (ctx.player() instanceof ServerPlayer sender) {
            SatelliteSettingsControl.apply(sender, containerId, owner, altitude, inclination, phaseOffset, blinking, blinkPeriod, red, green, blue);
        }
    }
}
