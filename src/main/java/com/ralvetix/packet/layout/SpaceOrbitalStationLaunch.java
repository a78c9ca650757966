/*
 * Builds and parses the two-byte control message that asks the server to launch the station
 * launcher behind a player's open menu. encode packs a five-bit variant tag and a seven-bit
 * container slot into one short, writing it straight into the payload memory. receiveFields reads
 * that short back, checks the range and the padding, and only then looks up the player's menu.
 * Both methods must agree on VARIANT, VARIANT_BITS and this bit layout.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceOrbitalStationLaunch {
    public static final int VARIANT = 6;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 2;
    public static final int BODY_BYTES = 2;

    private SpaceOrbitalStationLaunch() {}

    public static EncodedPayload encode(int containerId) {
        // Subtracting one and comparing as unsigned 32-bit allows only ids 1 to 100. For example,
        // containerId 0 becomes -1, which reads as 0xFFFFFFFF and is rejected, and 101 becomes
        // 100, which is also rejected.
        if ((containerId - 1 & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        var payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, BODY_BYTES, MAX_BODY_BYTES, false, false, false);
        try {
            ByteBuf encodedBuffer = payload.buffer();
            int bufferStart = encodedBuffer.writerIndex();
            Object storageBase = null;
            long storageAddress;
            // A heap buffer is addressed as array base plus offset with a non-null storageBase,
            // and a direct buffer by its raw address with a null base. This lets the same Unsafe
            // call serve both kinds of buffer.
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else storageAddress = encodedBuffer.memoryAddress() + bufferStart;

            long containerIdBits = containerId - 1L;
            // The tag sits in bits 0 to 4 and the id minus one in bits 5 to 11. For example,
            // containerId 5 gives 6 | (4 << 5) = 134, stored in the platform's native byte order.
            UnsafeHolder.U.putShort(storageBase, storageAddress, (short)(VARIANT | ((containerIdBits) << VARIANT_BITS)));
            // Unsafe writes do not move writerIndex, so it is advanced by hand. Without this the
            // payload would be sent with an empty body.
            encodedBuffer.writerIndex(bufferStart + BODY_BYTES);
            return payload;
        } catch (Throwable encodingFailure) {
            // The freshly allocated payload is released on any failure so its buffer is not
            // leaked, and the original error is then rethrown unchanged.
            payload.release();
            throw encodingFailure;
        }
    }

    static void receiveFields(ByteBuf decodedBuffer, PayloadHandlerContext context, Object storageBase, long storageAddress, int bufferStart, int length) {
        if (length != BODY_BYTES) throw new DecoderException("Invalid packet length");
        long containerIdWord = UnsafeHolder.U.getShort(storageBase, storageAddress) & 0xFFFFL;
        // The mask keeps the seven id bits, which can hold 0 to 127. Only 0 to 99 pass the next
        // check, giving containerId 1 to 100.
        long containerIdBits = (containerIdWord >>> VARIANT_BITS) & 127L;
        if (containerIdBits > 99L) throw new DecoderException("Invalid containerId");
        int containerId = (int)(containerIdBits + 1L);

        // Only bits 0 to 11 carry data, so any set bit from 12 upward makes the packet invalid.
        if ((containerIdWord >>> 12) != 0L) throw new DecoderException("Nonzero packet padding");
        // The launch runs only for a non-spectator server player whose menu, resolved by
        // ControlAuthority.openMenu for this id, is a BlockEntityMenu over a launcher block
        // entity. Any other case is ignored without an error.
        if(context.player() instanceof ServerPlayer plr && !plr.isSpectator() && ControlAuthority.openMenu(plr, containerId) instanceof BlockEntityMenu<?> menu && menu.blockEntity() instanceof OrbitalStationLauncherBlockEntity receiver) {
            receiver.launch(plr);
        }
    }
}
