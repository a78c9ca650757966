/*
 * Sends a container id, a here flag and a target identifier to the stardar block entity behind the
 * player's open menu. The body is a two-byte header followed by the identifier in its stream-codec
 * form. The header holds the variant in bits 0–4, the id minus one in bits 5–11 and the flag in
 * bit 12, with bits 13–15 zero. encode writes the header with Unsafe and the identifier through
 * the buffer, and receiveFields reads them in the same order, requiring the identifier to end
 * exactly at the body's end.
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

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class SpaceStardarTarget {
    public static final int VARIANT = 11;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 3;
    public static final int MAX_BODY_BYTES = 32767;
    static void receiveFields(ByteBuf b, PayloadHandlerContext ctx, Object base, long address, int start,
                              int len) {
        // Three bytes is the header plus at least one byte of identifier.
        if (len < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        // container id and here flag in the header short, then the target identifier
        long o = address;
        long e0 = (long)UnsafeHolder.U.getShort(base, o) & 0xFFFFL;
        int containerId = (int)((e0 >>> 5) & 0x7FL) + 1;
        if (containerId > 100) throw new DecoderException("Invalid containerId");
        boolean here = ((e0 >>> 12) & 1L) != 0L;
        if ((e0 >>> 13) != 0) throw new DecoderException("Nonzero packet padding");
        // The header was read through the raw address, so the reader index is moved past it before
        // the codec reads from the buffer.
        b.readerIndex(start + 2);
        Identifier target = Identifier.STREAM_CODEC.decode(b);
        if (b.readerIndex() != start + len) throw new DecoderException("Unexpected packet tail");

        if (ctx.player() instanceof ServerPlayer player && !player.isSpectator()) {
            var menu = ControlAuthority.openMenu(player, containerId);
            if (menu instanceof BlockEntityMenu<?> blockMenu
                    && blockMenu.blockEntity() instanceof StardarBlockEntity be) {
                be.setTarget(target, here);
            }
        }
    }

    private SpaceStardarTarget() { }

    public static EncodedPayload encode(int containerId, Identifier targetBody, boolean here) {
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
            UnsafeHolder.U.putShort(base, address, (short)(VARIANT | (((long)(containerId - 1)) << 5) | (here ? (1L << 12) : 0L)));
            // Advancing past the header first makes the codec append after it rather than write
            // over it.
            b.writerIndex(start + 2);
            Identifier.STREAM_CODEC.encode(b, targetBody);
            return p;
        } catch (Throwable t) {
            // Releasing before rethrowing keeps a failed codec write from leaking the allocated
            // payload.
            p.release();
            throw t;
        }
    }
}
