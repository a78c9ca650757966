/*
 * Tells the transporter block entity behind the player's open menu to unlink from its control,
 * using a fixed two-byte body that carries only the variant and the container id. encode and
 * receiveFields share one short: the variant in bits 0–4, the id minus one in bits 5–11 and zero
 * in bits 12–15.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.TransporterBaseBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceTransporterUnlink {
    public static final int VARIANT = 3;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 2;
    public static final int MAX_BODY_BYTES = 2;

    public static final int BODY_BYTES = 2;
    static void receiveFields(ByteBuf b, PayloadHandlerContext ctx, Object base, long address, int start,
                              int len) {
        if (len != BODY_BYTES) throw new DecoderException("Invalid packet length");
        // only the container id
        long o = address;
        long e0 = (long)UnsafeHolder.U.getShort(base, o) & 0xFFFFL;
        // For container id 7 the sender writes 3 | 6 << 5 = 195; 195 >>> 5 is 6, and adding one
        // gives 7.
        int containerId = (int)((e0 >>> 5) & 0x7FL) + 1;
        if (containerId > 100) throw new DecoderException("Invalid containerId");
        // Any set bit above the id rejects the packet, so only the exact encoded form is accepted.
        if ((e0 >>> 12) != 0) throw new DecoderException("Nonzero packet padding");

        if (ctx.player() instanceof ServerPlayer player && !player.isSpectator()) {
            var menu = ControlAuthority.openMenu(player, containerId);
            if (menu instanceof BlockEntityMenu<?> blockMenu
                    && blockMenu.blockEntity() instanceof TransporterBaseBlockEntity be) {
                be.unlinkFromControl();
            }
        }
    }

    private SpaceTransporterUnlink() { }

    public static EncodedPayload encode(int containerId) {
        // Ids outside 1–100 are refused here because the receiver refuses them too.
        if ((containerId - 1 & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        EncodedPayload p = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, BODY_BYTES, BODY_BYTES, false, false, false);
        try {
            ByteBuf b = p.buffer();
            int start = b.writerIndex();
            Object base;
            long address;
            // A heap buffer is addressed as its array plus the array base and offset, and a direct
            // one by absolute address with a null base, which is how Unsafe locates either.
            if (b.hasArray()) {
                base = b.array();
                address = UnsafeHolder.BA_BASE + b.arrayOffset() + start;
            } else {
                base = null;
                address = b.memoryAddress() + start;
            }
            UnsafeHolder.U.putShort(base, address, (short)(VARIANT | (((long)(containerId - 1)) << 5)));
            b.writerIndex(start + BODY_BYTES);
            return p;
        } catch (Throwable t) {
            p.release();
            throw t;
        }
    }
}
