/*
 * Encodes a toggle for an orbital station computer's gravity as a two-byte control payload and, on
 * receipt, validates it and calls setGravity on the station computer behind the sender's open
 * menu. The layout shared by encode and receiveFields is a 5-bit variant, a 7-bit container id
 * stored minus one, the enabled flag at bit 12 and three zero padding bits.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceOrbitalStationGravity {
    public static final int VARIANT = 8;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 2;
    public static final int BODY_BYTES = 2;
    private SpaceOrbitalStationGravity() {}

    public static EncodedPayload encode(final int containerId, final boolean enabled) {
        // Accepts ids 1..100 only; the unsigned view turns 0 and negatives into values above 99.
        if (((containerId - 1) & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        final EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, 2, 2, false, false, false);
        try {
            final ByteBuf encodedBuffer = payload.buffer();
            final int bufferStart = encodedBuffer.writerIndex();
            final Object storageBase; final long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                // Heap buffers map to array base, offset and writer index; direct buffers map to
                // their native address with a null base object.
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else {
                storageBase = null;
                storageAddress = encodedBuffer.memoryAddress() + bufferStart;
            }
            final long containerIdX = containerId - 1L;
            final long enabledX = (enabled ? 1L : 0L);
            // Variant in the low 5 bits, then 7 bits of container id, then the enabled flag
            UnsafeHolder.U.putShort(storageBase, storageAddress, (short) (VARIANT | (containerIdX << 5) | (enabledX << 12)));
            // Example: containerId 1 with enabled true gives 8 | (0 << 5) | (1 << 12) = 4104; the
            // writer index is set here because the Unsafe store does not move it.
            encodedBuffer.writerIndex(bufferStart + 2);
            return payload;
        } catch (final Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(final ByteBuf decodedBuffer, final PayloadHandlerContext ctx, final Object storageBase, final long storageAddress, final int bufferStart, final int bodyBytes) {
        if ((bodyBytes) != 2) throw new DecoderException("Invalid packet length");
        final long containerIdToEnabled_containerIdX = (UnsafeHolder.U.getShort(storageBase, storageAddress) & 0xFFFFL);
        final long containerIdToEnabled_containerIdX1 = ((containerIdToEnabled_containerIdX >>> 5) & 0x7FL);
        if ((containerIdToEnabled_containerIdX1) > 99L) throw new DecoderException("Invalid containerId");
        // For 4104, (4104 >>> 5) & 0x7F is 0, so containerId 1, and bit 12 makes enabled true.
        final int containerId = (int) (containerIdToEnabled_containerIdX1 + 1L);
        final boolean enabled = ((containerIdToEnabled_containerIdX >>> 12) & 1L) != 0L;
        // Bits 13..15 must be zero; the encoder never sets them.
        if ((containerIdToEnabled_containerIdX >>> 13) != 0L) throw new DecoderException("Nonzero packet padding");
        if (!(ctx.player() instanceof ServerPlayer player) || (player.isSpectator())) return;
        if (!(ControlAuthority.openMenu(player, containerId) instanceof BlockEntityMenu<?> containerId_menu)) return;
        if (!(containerId_menu.blockEntity() instanceof OrbitalStationComputerBlockEntity receiver)) return;
        // The request is ignored without error unless the sender is a non-spectating server player
        // whose container id resolves to a station-computer menu.
        receiver.setGravity(enabled);
    }
}
