/*
 * Encodes a launch request for a rocket launch pad as a two-byte control payload and, on receipt,
 * validates it and calls launch with the sending player on the launch pad behind that player's
 * open menu. The layout is a 5-bit variant, a 7-bit container id stored minus one, and four zero
 * padding bits; encode and receiveFields must agree on it.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceLaunchPadRocketLaunch {
    public static final int VARIANT = 1;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 2;
    public static final int BODY_BYTES = 2;
    private SpaceLaunchPadRocketLaunch() {}

    public static EncodedPayload encode(final int containerId) {
        // The unsigned test limits ids to 1..100; 0 and negative values wrap above 99 and throw
        // IllegalArgumentException.
        if (((containerId - 1) & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        final EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, 2, 2, false, false, false);
        try {
            final ByteBuf encodedBuffer = payload.buffer();
            final int bufferStart = encodedBuffer.writerIndex();
            final Object storageBase; final long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                // Unsafe needs a base object and offset: the backing array and its offset for heap
                // buffers, null and the native address for direct ones.
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else {
                storageBase = null;
                storageAddress = encodedBuffer.memoryAddress() + bufferStart;
            }
            final long containerIdX = containerId - 1L;
            // Variant in the low 5 bits, container id (minus one) above it
            UnsafeHolder.U.putShort(storageBase, storageAddress, (short) (VARIANT | (containerIdX << 5)));
            // Example: containerId 100 stores 1 | (99 << 5) = 3169; the writer index is moved here
            // because the raw store leaves it unchanged.
            encodedBuffer.writerIndex(bufferStart + 2);
            return payload;
        } catch (final Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(final ByteBuf decodedBuffer, final PayloadHandlerContext ctx, final Object storageBase, final long storageAddress, final int bufferStart, final int bodyBytes) {
        if ((bodyBytes) != 2) throw new DecoderException("Invalid packet length");
        final long containerId_containerId = UnsafeHolder.U.getShort(storageBase, storageAddress) & 0xFFFFL;
        final long containerId_containerIdX = (containerId_containerId >>> 5) & 0x7FL;
        if (containerId_containerIdX > 99L) throw new DecoderException("Invalid containerId");
        final int containerId = (int) (containerId_containerIdX + 1L);
        // Bits 12..15 must be zero, so a short with any high bit set is refused even when the id
        // is in range.
        if ((containerId_containerId >>> 12) != 0L) throw new DecoderException("Nonzero packet padding");
        if (!(ctx.player() instanceof ServerPlayer player) || player.isSpectator()) return;
        if (!(ControlAuthority.openMenu(player, containerId) instanceof BlockEntityMenu<?> containerId_menu)) return;
        if (!(containerId_menu.blockEntity() instanceof LaunchPadRocketBlockEntity receiver)) return;
        // Reached only for a non-spectating server player whose container id resolves to a
        // launch-pad menu; other cases return silently.
        receiver.launch(player);
    }
}
