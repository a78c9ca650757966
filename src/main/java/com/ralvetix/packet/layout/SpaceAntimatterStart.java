/*
 * Encodes and decodes the control-family packet that starts an antimatter bomb, carrying only a
 * container id. encode packs variant 10 and containerId minus 1 into a 2-byte body; receiveFields
 * checks length, range and padding, then calls start on the NukeAntimatterBlockEntity behind the
 * menu ControlAuthority.openMenu returns for the sending player.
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

public final class SpaceAntimatterStart {
	public static final int VARIANT = 10;
	public static final int VARIANT_BITS = 5;
	public static final int MIN_BODY_BYTES = 2;
	public static final int MAX_BODY_BYTES = 2;
	public static final int BODY_BYTES = 2;

	private SpaceAntimatterStart() {
	}

	public static EncodedPayload encode(int containerId) {
		// Accepts containerId 1 to 100 only: subtracting 1 and reading it unsigned turns 0 into
		// 4,294,967,295 and negatives into huge values, so they fail the 99 limit along with
		// anything above 100.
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
			// Layout is bits 0-4 variant, bits 5-11 containerId minus 1, bits 12-15 zero. For
			// containerId 3 the short is (2 << 5) | 10 = 74.
			long b1 = containerIdBits << VARIANT_BITS;
			long data = b0 | b1;
			UnsafeHolder.U.putShort(base, address, (short) data);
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
		long w0 = UnsafeHolder.U.getShort(base, address) & 0xFFFFL;
		long containerIdBits = (w0 >>> 5) & 127L;
		// Seven bits can hold 100 to 127, which encode never writes, so those values are rejected.
		if (containerIdBits > 99L) {
			throw new DecoderException("Invalid containerId");
		}
		int containerId = (int) ((containerIdBits) + 1L);
		if ((w0 >>> 12) != 0L) {
			throw new DecoderException("Nonzero packet padding");
		}
		// The request is dropped without error unless the sender is a non-spectator ServerPlayer
		// and the menu for containerId is a BlockEntityMenu over a NukeAntimatterBlockEntity.
		if (context.player() instanceof ServerPlayer player
				&& !player.isSpectator()
				&& ControlAuthority.openMenu(player, containerId) instanceof BlockEntityMenu<?> attempted
				&& attempted.blockEntity() instanceof NukeAntimatterBlockEntity receiver) {
			receiver.start();
		}
	}
}
