/*
 * Encodes a request to switch a drive processor's processing on or off as a two-byte control
 * payload, and on receipt validates it and passes the flag to setProcessing on the block entity
 * behind the sender's open menu. The shared layout is a 5-bit variant, a 7-bit container id stored
 * minus one, a process flag at bit 12, and three padding bits that must be zero.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceDriveProcessorProcess {
    public static final int VARIANT = 15;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 2;
    public static final int BODY_BYTES = 2;
    private SpaceDriveProcessorProcess() {}

    public static EncodedPayload encode(final int containerId, final boolean process) {
        // Only ids 1..100 pass: 0 and negatives wrap to large unsigned values and throw.
        if (((containerId - 1) & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        final EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, 2, 2, false, false, false);
        try {
            final ByteBuf encodedBuffer = payload.buffer();
            final int bufferStart = encodedBuffer.writerIndex();
            final Object storageBase; final long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                // The target address is the array base plus offset plus writer index for heap
                // buffers, or the native memory address with a null base for direct ones.
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else {
                storageBase = null;
                storageAddress = encodedBuffer.memoryAddress() + bufferStart;
            }
            final long containerIdX = containerId - 1L;
            final long processX = (process ? 1L : 0L);
            // Variant in the low 5 bits, then 7 bits of container id, then the process flag
            UnsafeHolder.U.putShort(storageBase, storageAddress, (short) (VARIANT | (containerIdX << 5) | (processX << 12)));
            // Advances the writer index by hand since the Unsafe store does not. Example:
            // containerId 100 with process true gives 15 | (99 << 5) | (1 << 12) = 7279.
            encodedBuffer.writerIndex(bufferStart + 2);
            return payload;
        } catch (final Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(final ByteBuf decodedBuffer, final PayloadHandlerContext ctx, final Object storageBase, final long storageAddress, final int bufferStart, final int bodyBytes) {
        if ((bodyBytes) != 2) throw new DecoderException("Invalid packet length");
        final long containerIdToProcess_containerIdX = (UnsafeHolder.U.getShort(storageBase, storageAddress) & 0xFFFFL);
        // For 7279 this yields (7279 >>> 5) & 0x7F = 99, so containerId 100; bit 12 gives process
        // true and bits 13..15 are zero.
        final long containerIdToProcess_containerIdX1 = ((containerIdToProcess_containerIdX >>> 5) & 0x7FL);
        if ((containerIdToProcess_containerIdX1) > 99L) throw new DecoderException("Invalid containerId");
        final int containerId = (int) (containerIdToProcess_containerIdX1 + 1L);
        final boolean process = ((containerIdToProcess_containerIdX >>> 12) & 1L) != 0L;
        if ((containerIdToProcess_containerIdX >>> 13) != 0L) throw new DecoderException("Nonzero packet padding");
        // Anything other than a non-spectating server player whose id maps to a drive-processor
        // menu is dropped without an exception.
        if (!(ctx.player() instanceof ServerPlayer player) || (player.isSpectator())) return;
        if (!(ControlAuthority.openMenu(player, containerId) instanceof BlockEntityMenu<?> containerId_menu)) return;
        if (!(containerId_menu.blockEntity() instanceof DriveProcessorBlockEntity receiver)) return;
        receiver.setProcessing(process);
    }
}
