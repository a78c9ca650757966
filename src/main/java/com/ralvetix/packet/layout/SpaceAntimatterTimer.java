/*
 * Encodes and decodes the control-family packet that sets an antimatter bomb's timer, carrying a
 * container id and a full 32-bit second value in a 6-byte body. encode writes a 4-byte word then a
 * 2-byte word; receiveFields reads both back, rebuilds the two fields, checks length, id range and
 * padding, then passes the value to setTimer on the NukeAntimatterBlockEntity behind the sender's
 * menu.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceAntimatterTimer {
	public static final int VARIANT = 9;
	public static final int VARIANT_BITS = 5;
	public static final int MIN_BODY_BYTES = 6;
	public static final int MAX_BODY_BYTES = 6;
	public static final int BODY_BYTES = 6;

	private SpaceAntimatterTimer() {
	}

	public static EncodedPayload encode(int containerId, int second) {
		if (Integer.toUnsignedLong(containerId - 1) > 99L) {
			throw new IllegalArgumentException("Invalid containerId");
		}
		var payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, BODY_BYTES, BODY_BYTES, false, false, false);
		try {
			ByteBuf buffer = payload.buffer();
			int index = buffer.writerIndex();
			Object base;
			long address;
			if (buffer.hasArray()) {
				base = buffer.array();
				address = UnsafeHolder.BA_BASE + buffer.arrayOffset() + index;
			} else {
				base = null;
				address = buffer.memoryAddress() + index;
			}
			long containerIdBits = containerId - 1L;
			long b0 = VARIANT;
			long b1 = containerIdBits << VARIANT_BITS;
			// Widened as unsigned so a negative second keeps its bit pattern: -1 is split as
			// 0xFFFFF and 0xFFF across the two words and decodes back to -1.
			long b2 = Integer.toUnsignedLong(second);
			// First word is bits 0-4 variant 9, bits 5-11 containerId minus 1, bits 12-31 the low
			// 20 bits of second; the (int) cast drops the bits of second shifted past bit 31.
			long b3 = b2 << (VARIANT_BITS + 7);
			long data = b0 | b1 | b3;
			UnsafeHolder.U.putInt(base, address, (int) data);
			address += Integer.BYTES;
			// Second word holds the top 12 bits of second (a shift by 20) with bits 12-15 zero.
			// Example: second 1,048,576 leaves 0 in the first word's upper field and writes 1
			// here.
			long c0 = b2 >>> (32 - 5 - 7);
			long c1 = c0 & 4095L;
			long data2 = c1;
			UnsafeHolder.U.putShort(base, address, (short) data2);
			buffer.writerIndex(index + BODY_BYTES);
			return payload;
		} catch (Throwable t) {
			payload.release();
			throw t;
		}
	}

	static void receiveFields(ByteBuf buffer, PayloadHandlerContext context, Object base, long address, int index, int length) {
		if (length != BODY_BYTES) {
			throw new DecoderException("Invalid packet length");
		}
		long w0 = Integer.toUnsignedLong(UnsafeHolder.U.getInt(base, address));
		address += Integer.BYTES;
		long w1 = UnsafeHolder.U.getShort(base, address) & 0xFFFFL;
		long containerIdBits = (w0 >>> 5) & 127L;
		if (containerIdBits > 99L) {
			throw new DecoderException("Invalid containerId");
		}
		int containerId = (int) ((containerIdBits) + 1L);
		long b0 = (w0 >>> (5 + 7));
		// Rejoins the halves: w0 >>> 12 supplies bits 0-19 and w1 << 20 supplies bits 20-31, so 0
		// and 1 rebuild 1,048,576; padding bits of w1 are cut by the int cast and rejected just
		// below.
		long b1 = w1 << (32 - 5 - 7);
		int second = (int) (b0 | b1);
		if ((w1 >>> 12) != 0L) {
			throw new DecoderException("Nonzero packet padding");
		}
		// Same checks as the start packet; if any fails the timer request is dropped silently.
		if (context.player() instanceof ServerPlayer player
				&& !player.isSpectator()
				&& ControlAuthority.openMenu(player, containerId) instanceof BlockEntityMenu<?> attempted
				&& attempted.blockEntity() instanceof NukeAntimatterBlockEntity receiver) {
			receiver.setTimer(second);
		}
	}
}
