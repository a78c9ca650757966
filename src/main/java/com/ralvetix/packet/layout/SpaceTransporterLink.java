/*
 * Sends a container id, a dimension identifier and three 32-bit coordinates to the transporter
 * block entity behind the player's open menu. A 14-byte header holds the variant in bits 0–4 and
 * the id minus one in bits 5–11. x, y and z follow in 32-bit runs from bit 12, and the top four
 * bits are zero. The dimension identifier comes after the header in stream-codec form. encode
 * writes the header as two longs at offsets 0 and 6, and receiveFields reads the same two longs
 * before decoding the identifier from byte 14.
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

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class SpaceTransporterLink {
    public static final int VARIANT = 4;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 15;
    public static final int MAX_BODY_BYTES = 32767;
    static void receiveFields(ByteBuf b, PayloadHandlerContext ctx, Object base, long address, int start,
                              int len) {
        if (len < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        // container id and 32-bit x, y, z in two overlapping longs, then the dimension identifier
        long o = address;
        // The longs overlap in bytes 6 and 7, so e1 starts 48 bits into the header: e1 bit k is
        // header bit k+48.
        long e0 = UnsafeHolder.U.getLong(base, o); o += 6;
        long e1 = UnsafeHolder.U.getLong(base, o);
        int containerId = (int)((e0 >>> 5) & 0x7FL) + 1;
        if (containerId > 100) throw new DecoderException("Invalid containerId");
        int x = (int)(e0 >>> 12);
        // y's low 20 bits are e0's top 20 bits; e1 bits 16–27, which are header bits 64–75, give y
        // bits 20–31.
        int y = (int)((e0 >>> 44) | ((e1 >>> 16) << 20));
        // z occupies e1 bits 28–59, which are header bits 76–107.
        int z = (int)(e1 >>> 28);
        if ((e1 >>> 60) != 0) throw new DecoderException("Nonzero packet padding");
        b.readerIndex(start + 14);
        Identifier dim = Identifier.STREAM_CODEC.decode(b);
        if (b.readerIndex() != start + len) throw new DecoderException("Unexpected packet tail");

        if (ctx.player() instanceof ServerPlayer player && !player.isSpectator()) {
            var menu = ControlAuthority.openMenu(player, containerId);
            if (menu instanceof BlockEntityMenu<?> blockMenu
                    && blockMenu.blockEntity() instanceof TransporterBaseBlockEntity be) {
                be.setLink(dim, x, y, z);
            }
        }
    }

    private SpaceTransporterLink() { }

    public static EncodedPayload encode(int containerId, Identifier dim, int x, int y, int z) {
        if ((containerId - 1 & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        EncodedPayload p = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, false, false, false);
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
            // variant in the low 5 bits, container id, x, y; the second long at offset 6 rewrites the upper y bits and adds z
            UnsafeHolder.U.putLong(base, address, VARIANT | (((long)(containerId - 1)) << 5) | (((long)x & 0xFFFFFFFFL) << 12) | (((long)y) << 44));
            // Shifting y right by 4 aligns it with header bit 48, so the overlapping bits are
            // rewritten with the same y bits 4–19.
            UnsafeHolder.U.putLong(base, address + 6, (((long)y >>> 4) & 0xFFFFFFFL) | ((((long)z) & 0xFFFFFFFFL) << 28));
            b.writerIndex(start + 14);
            Identifier.STREAM_CODEC.encode(b, dim);
            return p;
        } catch (Throwable t) {
            p.release();
            throw t;
        }
    }
}
