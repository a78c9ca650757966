/*
 * Carries a container id and two 32-bit coordinates in a fixed ten-byte body and, on receipt,
 * passes them to the stardar block entity behind the player's open menu. encode packs the fields
 * into the payload buffer with Unsafe writes; receiveFields unpacks them from the base and address
 * its caller supplies, rejects bad lengths, ids and padding, and only then acts. Bits 0–4 hold the
 * variant, 5–11 the id minus one, 12–43 x and 44–75 z, and the last four bits stay zero.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.StardarBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceStardarLanding {
    public static final int VARIANT = 12;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 10;
    public static final int MAX_BODY_BYTES = 10;

    public static final int BODY_BYTES = 10;
    static void receiveFields(ByteBuf b, PayloadHandlerContext ctx, Object base, long address, int start,
                              int len) {
        if (len != BODY_BYTES) throw new DecoderException("Invalid packet length");
        // 7-bit container id at bit 5, then 32-bit x and z packed across a long and a short
        long o = address;
        long e0 = UnsafeHolder.U.getLong(base, o); o += 8;
        long e1 = (long)UnsafeHolder.U.getShort(base, o) & 0xFFFFL;
        // Seven bits decode to ids 1–128; the next check keeps only 1–100.
        int containerId = (int)((e0 >>> 5) & 0x7FL) + 1;
        if (containerId > 100) throw new DecoderException("Invalid containerId");
        int x = (int)(e0 >>> 12);
        // z's low 20 bits come from the top of the long and its high 12 bits from the short; the
        // int cast drops the padding bits before they are checked.
        int z = (int)((e0 >>> 44) | (e1 << 20));
        if ((e1 >>> 12) != 0) throw new DecoderException("Nonzero packet padding");

        if (ctx.player() instanceof ServerPlayer player && !player.isSpectator()) {
            var menu = ControlAuthority.openMenu(player, containerId);
            if (menu instanceof BlockEntityMenu<?> blockMenu
                    && blockMenu.blockEntity() instanceof StardarBlockEntity be) {
                be.updateDriveCoords(x, z);
            }
        }
    }

    private SpaceStardarLanding() { }

    public static EncodedPayload encode(int containerId, int x, int z) {
        // Comparing id minus one as unsigned accepts only 1–100: an id of 0 becomes 0xFFFFFFFF and
        // is rejected, matching the receiver's range.
        if ((containerId - 1 & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        EncodedPayload p = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, BODY_BYTES, BODY_BYTES, false, false, false);
        try {
            ByteBuf b = p.buffer();
            int start = b.writerIndex();
            Object base;
            long address;
            if (b.hasArray()) {
                base = b.array();
                address = UnsafeHolder.BA_BASE + b.arrayOffset() + start;
            } else {
                base = null;
                address = b.memoryAddress() + start;
            }
            // variant in the low 5 bits, then container id, x and z
            UnsafeHolder.U.putLong(base, address, VARIANT | (((long)(containerId - 1)) << 5) | (((long)x & 0xFFFFFFFFL) << 12) | (((long)z) << 44));
            UnsafeHolder.U.putShort(base, address + 8, (short)((((long)z) >>> 20) & 0xFFFL));
            // Unsafe writes do not move the writer index, so it is set here to cover the ten
            // bytes.
            b.writerIndex(start + BODY_BYTES);
            return p;
        } catch (Throwable t) {
            p.release();
            throw t;
        }
    }
}
