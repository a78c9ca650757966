/*
 * Encodes a drive-processor clone request as a two-byte control payload and, on receipt, checks
 * the fields and calls cloneDrive on the drive processor behind the sender's open menu. Both
 * methods share one layout: a 5-bit variant, a 7-bit container id stored minus one, and four
 * padding bits that must be zero.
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

public final class SpaceDriveProcessorClone {
    public static final int VARIANT = 16;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 2;
    public static final int BODY_BYTES = 2;
    private SpaceDriveProcessorClone() {}

    public static EncodedPayload encode(final int containerId) {
        // The unsigned comparison accepts only 1..100: containerId 0 wraps to 0xFFFFFFFF, and so
        // does any negative id, so both throw.
        if (((containerId - 1) & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        final EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, 2, 2, false, false, false);
        try {
            final ByteBuf encodedBuffer = payload.buffer();
            final int bufferStart = encodedBuffer.writerIndex();
            final Object storageBase; final long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                // Heap buffers are addressed as array base plus array offset plus writer index;
                // direct buffers use their native address with a null base.
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else {
                storageBase = null;
                storageAddress = encodedBuffer.memoryAddress() + bufferStart;
            }
            final long containerIdX = containerId - 1L;
            // Variant in the low 5 bits, container id (minus one) above it
            UnsafeHolder.U.putShort(storageBase, storageAddress, (short) (VARIANT | (containerIdX << 5)));
            // Unsafe writes bypass the ByteBuf indexes, so the two bytes are committed here.
            // Example: containerId 3 stores 16 | (2 << 5) = 80.
            encodedBuffer.writerIndex(bufferStart + 2);
            return payload;
        } catch (final Throwable t) {
            // Releasing before rethrowing keeps a failed encode from holding the allocated buffer.
            payload.release();
            throw t;
        }
    }

    static void receiveFields(final ByteBuf decodedBuffer, final PayloadHandlerContext ctx, final Object storageBase, final long storageAddress, final int bufferStart, final int bodyBytes) {
        if ((bodyBytes) != 2) throw new DecoderException("Invalid packet length");
        final long containerId_containerId = UnsafeHolder.U.getShort(storageBase, storageAddress) & 0xFFFFL;
        // Seven bits could carry up to 127, but only 0..99 passes, matching encode; the variant
        // bits are not checked here.
        final long containerId_containerIdX = (containerId_containerId >>> 5) & 0x7FL;
        if (containerId_containerIdX > 99L) throw new DecoderException("Invalid containerId");
        final int containerId = (int) (containerId_containerIdX + 1L);
        if ((containerId_containerId >>> 12) != 0L) throw new DecoderException("Nonzero packet padding");
        if (!(ctx.player() instanceof ServerPlayer player) || player.isSpectator()) return;
        // The request is ignored without an error if the sender is not a server player, is
        // spectating, or has a container id that does not resolve to a drive-processor menu.
        if (!(ControlAuthority.openMenu(player, containerId) instanceof BlockEntityMenu<?> containerId_menu)) return;
        if (!(containerId_menu.blockEntity() instanceof DriveProcessorBlockEntity receiver)) return;
        receiver.cloneDrive();
    }
}
