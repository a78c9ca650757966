/*
 * Sends a container id and a UTF-8 name to the transporter block entity behind the player's open
 * menu. The body is a two-byte header, then a varint byte count, then the name's bytes. The header
 * holds the variant in bits 0–4 and the id minus one in bits 5–11, with bits 12–15 zero. encode
 * sizes the whole body before allocating, so the payload is exactly as long as the text needs.
 * receiveFields walks the body with an offset bounded by end, checks the count before decoding the
 * text and rejects any leftover bytes.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.codec.PacketValues;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.TransporterBaseBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceTransporterName {
    public static final int VARIANT = 2;
    public static final int VARIANT_BITS = 5;
    public static final int MIN_BODY_BYTES = 3;
    public static final int MAX_BODY_BYTES = 32767;
    static void receiveFields(ByteBuf b, PayloadHandlerContext ctx, Object base, long address, int start,
                              int len) {
        if (len < MIN_BODY_BYTES) throw new DecoderException("Invalid packet length");
        long end = address + len;
        // utf8 name
        long o = address;
        long e0 = (long)UnsafeHolder.U.getShort(base, o) & 0xFFFFL; o += 2;
        int containerId = (int)((e0 >>> 5) & 0x7FL) + 1;
        if (containerId > 100) throw new DecoderException("Invalid containerId");
        if ((e0 >>> 12) != 0) throw new DecoderException("Nonzero packet padding");
        int bytes = PacketValues.getVarInt(base, o, end);
        o += PacketValues.varIntSize(bytes);
        // Comparing as unsigned also rejects a negative count, and bytes > end - o rejects a count
        // longer than what remains of the body.
        if (((long)bytes & 0xFFFFFFFFL) > 2097151L || bytes > end - o) throw new DecoderException("Invalid text length");
        String name = PacketValues.getUtf8(base, o, bytes, 2097151);
        o += bytes;
        if (end != o) throw new DecoderException("Unexpected packet tail");

        if (ctx.player() instanceof ServerPlayer player && !player.isSpectator()) {
            var menu = ControlAuthority.openMenu(player, containerId);
            if (menu instanceof BlockEntityMenu<?> blockMenu
                    && blockMenu.blockEntity() instanceof TransporterBaseBlockEntity be) {
                be.setName(name);
            }
        }
    }

    private SpaceTransporterName() { }

    public static EncodedPayload encode(int containerId, String name) {
        int bytes = PacketValues.utf8Length(name, 2097151, 2097151);
        if ((containerId - 1 & 0xFFFFFFFFL) > 99L) throw new IllegalArgumentException("Invalid containerId");
        // Computed as a long so a huge name cannot overflow; for the four-byte name "Base" it is 2
        // + 1 + 4 = 7.
        long len = 2 + (PacketValues.varIntSize(bytes) + (long)bytes);
        if (len > MAX_BODY_BYTES) throw new EncoderException("Packet exceeds frame limit");
        // The exact length is passed as the minimum size because the Unsafe writes below cannot
        // grow the buffer.
        EncodedPayload p = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, (int)len, MAX_BODY_BYTES, false, false, false);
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
            UnsafeHolder.U.putShort(base, address, (short)(VARIANT | (((long)(containerId - 1)) << 5)));
            PacketValues.putUtf8(base, address + 2, name, bytes);
            // The writer index is moved by hand over the header, the count and the text.
            b.writerIndex(start + (int)len);
            return p;
        } catch (Throwable t) {
            p.release();
            throw t;
        }
    }
}
