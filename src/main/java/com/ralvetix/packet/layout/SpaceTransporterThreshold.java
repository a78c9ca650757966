/*
 * Sends a container id and a 32-bit threshold to the rocket transporter block entity behind the
 * player's open menu. The fixed six-byte body starts with an int holding the variant in bits 0–4,
 * the id minus one in bits 5–11 and the threshold's low 20 bits. A short follows with the
 * threshold's high 12 bits, and its top four bits are zero. encode and receiveFields split and
 * join the threshold at that same 20-bit boundary.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceTransporterThreshold {
    public static final int VARIANT = 5;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 6;
    public static final int MAX_BODY_BYTES = 6;

    public static final int BODY_BYTES = 6;
    static void receiveFields(ByteBuf b, PayloadHandlerContext ctx, Object base, long address, int start,
                              int len) {
        if (len != BODY_BYTES) throw new DecoderException("Invalid packet length");
        // container id, then a 32-bit threshold split across an int and a short
        long o = address;
        long e0 = (long)UnsafeHolder.U.getInt(base, o) & 0xFFFFFFFFL; o += 4;
        long e1 = (long)UnsafeHolder.U.getShort(base, o) & 0xFFFFL;
        int containerId = (int)((e0 >>> 5) & 0x7FL) + 1;
        if (containerId > 100) throw new DecoderException("Invalid containerId");
        // A threshold of 0x12345678 arrives as 0x45678 in the int's top bits and 0x123 in the
        // short, and 0x45678 | 0x123 << 20 restores it.
        int threshold = (int)((e0 >>> 12) | (e1 << 20));
        if ((e1 >>> 12) != 0) throw new DecoderException("Nonzero packet padding");

        // Packets from non-players or spectators, or whose menu is not over a rocket transporter,
        // are dropped without error.
        if (ctx.player() instanceof ServerPlayer player && !player.isSpectator()) {
            var menu = ControlAuthority.openMenu(player, containerId);
            if (menu instanceof BlockEntityMenu<?> blockMenu
                    && blockMenu.blockEntity() instanceof TransporterRocketBlockEntity be) {
                be.setThreshold(threshold);
            }
        }
    }

    private SpaceTransporterThreshold() { }

    public static EncodedPayload encode(int containerId, int threshold) {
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
            // variant in the low 5 bits, container id, then the threshold
            UnsafeHolder.U.putInt(base, address, (int)(VARIANT | (((long)(containerId - 1)) << 5) | (((long)threshold) << 12)));
            UnsafeHolder.U.putShort(base, address + 4, (short)((((long)threshold) >>> 20) & 0xFFFL));
            b.writerIndex(start + BODY_BYTES);
            return p;
        } catch (Throwable t) {
            p.release();
            throw t;
        }
    }
}
