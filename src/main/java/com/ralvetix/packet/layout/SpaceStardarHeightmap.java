/*
 * Syncs a Stardar heightmap for a block position: a packed BlockPos and a presence flag,
 * optionally followed by 65536 int heights. The heights are copied 8 bytes at a time straight from
 * the int array's memory, shifted left by 4 bits so they continue after the flag bit. The top 4
 * bits of each chunk carry into the next. receiveFields reverses the shift into the array from
 * StardarHeightmapActions.heights, then calls StardarHeightmapActions.receive.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.StardarHeightmapActions;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.core.BlockPos;

public final class SpaceStardarHeightmap {
    public static final int VARIANT = 7;
    public static final int VARIANT_BITS = 3;
    /**
     * The header word plus one byte for the top 3 pos bits and the flag; a body without heights is
     * exactly this size.
     */
    public static final int MIN_BODY_BYTES = 8 + 1;
    public static final int MAX_BODY_BYTES = 262157;

    private SpaceStardarHeightmap() {
    }

    public static EncodedPayload encode(BlockPos pos, boolean heightsPresent, int[] heights) {
        // The copy loop always walks 65536 ints of array memory, so exactly that many are
        // required.
        if (heightsPresent && heights.length != 65536) throw new IllegalArgumentException("Invalid heights count");
        // Example: with heights the body is 9 + 65536 * 4 = 262153 bytes; without them it is 9.
        int bodyBytes = MIN_BODY_BYTES + (heightsPresent ? 262144 : 0);
        EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceSync.TYPE, bodyBytes, MAX_BODY_BYTES, true, false, false);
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
            long posLong = pos.asLong();
            long heightsPresentBits = heightsPresent ? 1L : 0L;
            // Word 0 holds the variant in bits 0-2 and bits 0-60 of pos.asLong above it.
            UnsafeHolder.U.putLong(bytes, base, VARIANT | posLong << VARIANT_BITS);
            base += 8;
            // Byte 8 holds pos bits 61-63 in bits 0-2 and the flag in bit 3.
            long partialByte = posLong >>> 64 - VARIANT_BITS | heightsPresentBits << VARIANT_BITS;
            UnsafeHolder.U.putByte(bytes, base, (byte) partialByte);

            if (heightsPresent) {
                // heights are stored 4 bits shifted, continuing right after the flag bit
                for (long heightsOffset = UnsafeHolder.IA_BASE, heightsWordEnd = UnsafeHolder.IA_BASE + 65536 * 4L; heightsOffset < heightsWordEnd; heightsOffset += 8, base += 8) {
                    long sourceWord = UnsafeHolder.U.getLong(heights, heightsOffset);
                    // The first store starts again at byte 8 and keeps its low 4 bits through
                    // partialByte, so heights[0] begins at bit 4 of byte 8.
                    UnsafeHolder.U.putLong(bytes, base, partialByte | sourceWord << VARIANT_BITS + 1);
                    partialByte = sourceWord >>> 64 - (VARIANT_BITS + 1);
                }
                // After 32768 chunks, base sits at byte 262152, where the last 4 carried bits
                // land; bits 4-7 there stay zero.
                UnsafeHolder.U.putByte(bytes, base, (byte) partialByte);
            }
            buf.writerIndex(startIndex + bodyBytes);
            return payload;
        } catch (Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(ByteBuf decodeBuf, PayloadHandlerContext ctx, Object bytes, long base, int startIndex, int bodyBytes) {
        if (bodyBytes < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        long dataLimit = base + bodyBytes;
        long posWord = UnsafeHolder.U.getLong(bytes, base);
        base += 8;
        long posToHeightsPresentWord = UnsafeHolder.U.getByte(bytes, base) & 0xffL;
        // The shift by 61 keeps only the low 3 bits of byte 8 and drops the flag bit.
        BlockPos pos = BlockPos.of(posWord >>> VARIANT_BITS | posToHeightsPresentWord << 64 - VARIANT_BITS);
        long heightsPresentBits = posToHeightsPresentWord >>> VARIANT_BITS & 0x1L;
        boolean heightsPresent = heightsPresentBits != 0L;
        int[] heights = null;

        if (heightsPresent) {
            // At least 262145 bytes must follow the header word: byte 8 plus 262144 bytes of
            // chunks, which also covers the last iteration's read of nextByte.
            if (bodyBytes - 8 < 262145) throw new DecoderException("Truncated packet collection");
            heights = StardarHeightmapActions.heights(ctx, pos);
            for (long heightsOffset = UnsafeHolder.IA_BASE, heightsWordEnd = UnsafeHolder.IA_BASE + 65536 * 4L, heightsAddress = base; heightsOffset < heightsWordEnd; heightsOffset += 8, heightsAddress += 8) {
                // nextByte is sign-extended, but shifting it left by 60 keeps only its low 4 bits,
                // which are the carried top bits of the current chunk.
                int nextByte = UnsafeHolder.U.getByte(bytes, heightsAddress + 8);
                UnsafeHolder.U.putLong(heights, heightsOffset, UnsafeHolder.U.getLong(bytes, heightsAddress) >>> VARIANT_BITS + 1 | (long) nextByte << 64 - (VARIANT_BITS + 1));
            }
        }

        // endIndex is the address of the last body byte: byte 8 without heights, byte 262152 with
        // them.
        long endIndex = base + (heightsPresent ? 262144L : 0L);
        if (dataLimit != endIndex + 1) throw new DecoderException("Unexpected packet tail");
        // The bits above the flag (without heights) or above the last carry (with heights) are
        // padding and must be zero.
        if ((UnsafeHolder.U.getByte(bytes, endIndex) & 0xFF) >>> VARIANT_BITS + 1 != 0)
            throw new DecoderException("Nonzero packet padding");
        StardarHeightmapActions.receive(ctx, pos, heightsPresent, heights);
    }
}
