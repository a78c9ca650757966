/*
 * Carries a new station name from a menu screen to the server and applies it to the station
 * computer. The body is a two-byte header holding the variant and the container id, then a varint
 * byte count and the UTF-8 text. encode measures the text first so it can size the buffer exactly.
 * receiveFields checks each field against the body end before it reads, and it requires the text
 * to end exactly at the body end. The name is set only when the sender passes the same menu checks
 * as the other control messages.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.codec.PacketValues;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceOrbitalStationName {
    public static final int VARIANT = 7;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 3;
    public static final int MAX_BODY_BYTES = 32767;

    private SpaceOrbitalStationName() {}

    public static EncodedPayload encode(int containerId, String name) {
        // The UTF-8 byte count is computed before anything is allocated, because it sets both the
        // varint prefix width and the total body size.
        int nameBytes = PacketValues.utf8Length(name, 2097151, 2097151);
        if ((containerId - 1 & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        // The body is the header, plus the varint width, plus the text bytes. For example, a
        // five-byte name needs 2 + 1 + 5 = 8 bytes. Computing in long keeps the frame-limit check
        // below from overflowing.
        long bodyBytesWide = 2L + PacketValues.varIntSize(nameBytes) + nameBytes;
        // Names whose encoded body would exceed 32767 bytes are refused here, even though
        // utf8Length would allow up to 2097151 bytes.
        if (bodyBytesWide > (long)MAX_BODY_BYTES) throw new EncoderException("Packet exceeds frame limit");
        int bodyBytes = (int)bodyBytesWide;
        var payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, bodyBytes, MAX_BODY_BYTES, false, false, false);
        try {
            ByteBuf encodedBuffer = payload.buffer();
            int bufferStart = encodedBuffer.writerIndex();
            Object storageBase = null;
            long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else storageAddress = encodedBuffer.memoryAddress() + bufferStart;

            long containerIdBits = containerId - 1L;
            UnsafeHolder.U.putShort(storageBase, storageAddress, (short)(VARIANT | ((containerIdBits) << VARIANT_BITS)));
            
            long nameOffset = 2L;
            // The text starts right after the two-byte header. bodyBytes already includes the
            // varint length that the decoder expects at this offset.
            PacketValues.putUtf8(storageBase, storageAddress + nameOffset, name, nameBytes);
            encodedBuffer.writerIndex(bufferStart + bodyBytes);
            return payload;
        } catch (Throwable encodingFailure) {
            payload.release();
            throw encodingFailure;
        }
    }

    static void receiveFields(ByteBuf decodedBuffer, PayloadHandlerContext context, Object storageBase, long storageAddress, int bufferStart, int length) {
        // Three bytes is the smallest valid body: the header, plus a one-byte varint holding zero
        // for an empty name.
        if (length < 3) throw new DecoderException("Invalid packet length");
        // bodyLimit is an absolute address one past the body, and every later bound is measured
        // against it.
        long bodyLimit = storageAddress + length;
        long containerIdWord = UnsafeHolder.U.getShort(storageBase, storageAddress) & 0xFFFFL;
        long containerIdBits = (containerIdWord >>> VARIANT_BITS) & 127L;
        if (containerIdBits > 99L) throw new DecoderException("Invalid containerId");
        int containerId = (int)(containerIdBits + 1L);
        if ((containerIdWord >>> 12) != 0L) throw new DecoderException("Nonzero packet padding");
        // Reading the varint is bounded by bodyLimit, so a truncated length prefix cannot read
        // past the body.
        int nameBytes = PacketValues.getVarInt(storageBase, storageAddress + 2L, bodyLimit);

        long nameOffset = 2L;
        long nameAddress = (storageAddress + nameOffset) + PacketValues.varIntSize(nameBytes);
        // The unsigned compare rejects negative counts, which look larger than 2097151. The second
        // compare ensures the text fits in the bytes left after the prefix.
        if ((nameBytes & 0xFFFFFFFFL) > 2097151L || nameBytes > bodyLimit - nameAddress) throw new DecoderException("Invalid text length");
        String name = PacketValues.getUtf8(storageBase, nameAddress, nameBytes, 2097151);
        nameAddress += nameBytes;
        // Bytes left after the text make the packet invalid, so each name packet must contain
        // exactly one name and nothing else.
        if (bodyLimit != nameAddress) throw new DecoderException("Unexpected packet tail");
        if (context.player() instanceof ServerPlayer plr && !plr.isSpectator() && ControlAuthority.openMenu(plr, containerId) instanceof BlockEntityMenu<?> menu && menu.blockEntity() instanceof OrbitalStationComputerBlockEntity receiver) {
            receiver.setName(name);
        }
    }
}
