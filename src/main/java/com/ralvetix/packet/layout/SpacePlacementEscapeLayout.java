/*
 * Moves a multiblock core position and a dimension identifier to the handler that grants a
 * placement escape. The body starts with nine fixed bytes: a 64-bit word holding a three-bit
 * variant tag and the low 61 bits of the core, then one byte holding the core's top three bits.
 * The identifier follows, written and read through Identifier.STREAM_CODEC on the same ByteBuf.
 * The index is moved by hand between the raw fixed part and the codec part.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.handler.SpaceMultiblockEscape;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.resources.Identifier;

public final class SpacePlacementEscapeLayout {
    public static final int VARIANT = 2;
    public static final int VARIANT_BITS = 3;
    public static final int MIN_BODY_BYTES = 10;
    public static final int MAX_BODY_BYTES = 1048576;

    private SpacePlacementEscapeLayout() {}

    public static EncodedPayload encode(Identifier dimension, long core) {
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

            ByteBuf codecBuffer = encodedBuffer;
            var coreBits = core;
            // Shifting the core left three bits to make room for the tag pushes its top three bits
            // out of the word. The next write saves those bits.
            UnsafeHolder.U.putLong(storageBase, storageAddress, VARIANT | ((coreBits) << VARIANT_BITS));
            // Core bits 61 to 63 land in bits 0 to 2 of byte 8. For example, a core of -1 gives
            // this byte the value 7.
            UnsafeHolder.U.putByte(storageBase, storageAddress + 8L, (byte)((coreBits >>> (Long.SIZE - VARIANT_BITS))));
            // The writer index must move past the nine raw bytes before the codec runs, because
            // the codec appends at writerIndex.
            encodedBuffer.writerIndex(bufferStart + 9);
            Identifier.STREAM_CODEC.encode(codecBuffer, dimension);
            return payload;
        } catch (Throwable encodingFailure) {
            payload.release();
            throw encodingFailure;
        }
    }

    static void receiveFields(ByteBuf decodedBuffer, PayloadHandlerContext context, Object storageBase, long storageAddress, int bufferStart, int length) {
        // At least ten bytes are needed: the nine fixed bytes plus at least one byte for the
        // identifier.
        if (length < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        ByteBuf codecBuffer = decodedBuffer;
        long coreWord = UnsafeHolder.U.getLong(storageBase, storageAddress);
        long coreWordPart2 = UnsafeHolder.U.getByte(storageBase, storageAddress + 8L) & 0xFFL;
        // The low word is shifted right to drop the tag, and byte 8 is shifted to bits 61 to 63,
        // which rebuilds the full 64-bit core.
        long core = ((coreWord >>> VARIANT_BITS) | (coreWordPart2 << (Long.SIZE - VARIANT_BITS)));
        // Byte 8 uses only its low three bits, so any higher bit makes the packet invalid.
        if ((coreWordPart2 >>> VARIANT_BITS) != 0L) throw new DecoderException("Nonzero packet padding");
        // The reader index is moved to byte nine because the Unsafe reads did not consume
        // anything, and the codec must start after the fixed part.
        decodedBuffer.readerIndex(bufferStart + 9);
        Identifier dimension = Identifier.STREAM_CODEC.decode(codecBuffer);
        // The identifier must end exactly at the body end. Any leftover byte rejects the packet
        // before grant is called.
        if (decodedBuffer.readerIndex() != bufferStart + length) throw new DecoderException("Unexpected packet tail");
        SpaceMultiblockEscape.grant(context, dimension, core);
    }
}
