/*
 * Syncs a player's oxygen value and gravity and tank-in-use flags as a five-byte payload, applied
 * through SpaceLivingProps.acceptSync for the receiving context's player. The 32-bit oxygen sits
 * above a 3-bit variant and spills its top three bits into the fifth byte, whose bits 3 and 4 hold
 * the flags and whose bits 5..7 are zero padding.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.world.entity.player.Player;

public final class SpaceLivingSync {
    public static final int VARIANT = 5;
    public static final int VARIANT_BITS = 3;
    public static final int MIN_BODY_BYTES = 5;
    public static final int MAX_BODY_BYTES = 5;
    public static final int BODY_BYTES = 5;
    private SpaceLivingSync() {}

    public static EncodedPayload encode(final int oxygen, final boolean gravity, final boolean tankInUse) {
        final EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceSync.TYPE, 5, 5, true, false, false);
        try {
            final ByteBuf encodedBuffer = payload.buffer();
            final int bufferStart = encodedBuffer.writerIndex();
            final Object storageBase; final long storageAddress;
            if (encodedBuffer.hasArray()) {
                storageBase = encodedBuffer.array();
                storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
            } else {
                storageBase = null;
                storageAddress = encodedBuffer.memoryAddress() + bufferStart;
            }
            // Sign extension into the long does no harm: the int cast and the 0x7 mask keep only
            // the 32 oxygen bits.
            final long oxygenX = oxygen;
            final long gravityX = (gravity ? 1L : 0L);
            final long tankInUseX = (tankInUse ? 1L : 0L);
            // Variant in the low 3 bits, then 32 bits of oxygen, then the two flags
            UnsafeHolder.U.putInt(storageBase, storageAddress, (int) (VARIANT | (oxygenX << 3)));
            // Example: oxygen -1 gives a first int of 0xFFFFFFFD, and with both flags true the
            // fifth byte is 7 | 8 | 16 = 0x1F.
            UnsafeHolder.U.putByte(storageBase, storageAddress + 4, (byte) (((oxygenX >>> 29) & 0x7L) | (gravityX << 3) | (tankInUseX << 4)));
            encodedBuffer.writerIndex(bufferStart + 5);
            return payload;
        } catch (final Throwable t) {
            payload.release();
            throw t;
        }
    }

    static void receiveFields(final ByteBuf decodedBuffer, final PayloadHandlerContext ctx, final Object storageBase, final long storageAddress, final int bufferStart, final int bodyBytes) {
        if ((bodyBytes) != 5) throw new DecoderException("Invalid packet length");
        final long oxygen_oxygenX = (UnsafeHolder.U.getInt(storageBase, storageAddress) & 0xFFFFFFFFL);
        final long oxygen_oxygenToTankInUseX = (UnsafeHolder.U.getByte(storageBase, storageAddress + 4) & 0xFFL);
        // The shift by 29 also lifts the flag bits to bits 32 and 33, but the int cast drops them;
        // 0xFFFFFFFD >>> 3 OR 7 << 29 restores -1.
        final int oxygen = (int) ((oxygen_oxygenX >>> 3) | (oxygen_oxygenToTankInUseX << 29));
        final boolean gravity = ((oxygen_oxygenToTankInUseX >>> 3) & 1L) != 0L;
        final boolean tankInUse = ((oxygen_oxygenToTankInUseX >>> 4) & 1L) != 0L;
        if ((oxygen_oxygenToTankInUseX >>> 5) != 0L) throw new DecoderException("Nonzero packet padding");
        final Player player = ctx.playerOrNull();
        // Without a player in the context the synced values are discarded.
        if (player == null) return;
        SpaceLivingProps.acceptSync(player, oxygen, gravity, tankInUse);
    }
}
