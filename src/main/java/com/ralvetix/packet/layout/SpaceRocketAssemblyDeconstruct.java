/*
 * Encodes and decodes the two-byte control message that triggers deconstruct on the rocket
 * assembly behind a player's open menu. One short carries a five-bit variant tag in its low bits
 * and the container id minus one in the next seven bits. The sender and the receiver both limit
 * the id to 1 to 100. The receiver acts only after the player, menu and block entity checks pass.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceRocketAssemblyDeconstruct {
    public static final int VARIANT = 14;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 2;
    public static final int BODY_BYTES = 2;

    private SpaceRocketAssemblyDeconstruct() {}

    public static EncodedPayload encode(int containerId) {
        // The id is shifted down by one and compared unsigned, so both 0 and anything above 100
        // fail. For example, 0 minus one is -1, which reads as 4294967295.
        if ((containerId - 1 & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        var payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, BODY_BYTES, MAX_BODY_BYTES, false, false, false);
        try {
            ByteBuf encodedBuffer = payload.buffer();
            int bufferStart = encodedBuffer.writerIndex();
            Object storageBase = null;
            long storageAddress;
            // For a heap buffer the address is an array offset relative to storageBase. For a
            // direct buffer it is the absolute memory address with a null base.
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else storageAddress = encodedBuffer.memoryAddress() + bufferStart;

            long containerIdBits = containerId - 1L; 
            // With tag 14 in bits 0 to 4, containerId 3 gives 14 | (2 << 5) = 78. Unsafe stores
            // this short in native byte order.
            UnsafeHolder.U.putShort(storageBase, storageAddress, (short)(VARIANT | ((containerIdBits) << VARIANT_BITS)));
            // Unsafe does not touch the writer index, so it is set here to cover exactly the two
            // body bytes.
            encodedBuffer.writerIndex(bufferStart + BODY_BYTES);
            return payload;
        } catch (Throwable encodingFailure) {
            // A partly written payload is released before the error moves on, so the allocation is
            // not leaked.
            payload.release();
            throw encodingFailure;
        }
    }

    static void receiveFields(ByteBuf decodedBuffer, PayloadHandlerContext context, Object storageBase, long storageAddress, int bufferStart, int length) {
        if (length != BODY_BYTES) throw new DecoderException("Invalid packet length");
        long containerIdWord = UnsafeHolder.U.getShort(storageBase, storageAddress) & 0xFFFFL;
        // The mask keeps the seven bits above the tag, whose range of 0 to 127 is narrowed to 0 to
        // 99 below.
        long containerIdBits = (containerIdWord >>> VARIANT_BITS) & 127L;
        if (containerIdBits > 99L) throw new DecoderException("Invalid containerId");
        int containerId = (int)(containerIdBits + 1L); 
        // Bits above bit 11 must be zero. A short with any of bits 12 to 15 set is rejected.
        if ((containerIdWord >>> 12) != 0L) throw new DecoderException("Nonzero packet padding");
        // deconstruct runs only when the sender is a non-spectator server player and the menu for
        // this id is a BlockEntityMenu over a rocket assembly. Otherwise the message has no
        // effect.
        if(context.player() instanceof ServerPlayer plr && !plr.isSpectator() && ControlAuthority.openMenu(plr, containerId) instanceof BlockEntityMenu<?> menu && menu.blockEntity() instanceof RocketAssemblyBlockEntity receiver) {
            receiver.deconstruct();
        }
    }
}
