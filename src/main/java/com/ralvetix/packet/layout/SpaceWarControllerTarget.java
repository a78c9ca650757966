/*
 * Packs and unpacks the fixed 10-byte body of a packet that sets a war controller's target column
 * from a player's open menu. encode writes the fields straight into the payload buffer through
 * Unsafe, and receiveFields reads them back with the same bit layout. The layout is 5 variant
 * bits, then 7 bits of containerId minus one, then 32 bits of x, then 32 bits of z split across a
 * long and a short. The top 4 bits of the short are padding and must stay zero.
 */
package com.ralvetix.packet.layout;

import com.hbm.inventory.container.BlockEntityMenu;
import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.ControlAuthority;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.threading.EncodedPayload;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;

public final class SpaceWarControllerTarget {
	public static final int VARIANT = 17;
	public static final int VARIANT_BITS = 5;
	/**
	 * The body has a single fixed length, so the minimum, maximum and actual sizes are all 10
	 * bytes (80 bits), which holds the 76 data bits plus padding.
	 */
	public static final int MIN_BODY_BYTES = 10;
	public static final int MAX_BODY_BYTES = 10;
	public static final int BODY_BYTES = 10;

	private SpaceWarControllerTarget() {
	}

	public static EncodedPayload encode(int containerId, int x, int z) {
		// unsigned range check: containerId must lie in 1..100
		if ((containerId - 1 & 0xffffffffL) > 99L) throw new IllegalArgumentException("Invalid containerId");
		EncodedPayload payload = EncodedPayload.allocate(PacketFamilySpaceControl.TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, false, false, false);
		try {
			var encodedBuffer = payload.buffer();
			int bufferStart = encodedBuffer.writerIndex();
			final Object storageBase;
			long storageAddress;
			// Heap buffers are addressed as their backing array plus the array base offset, and
			// direct buffers by raw memory address; both paths start at the current writer index.
			if (encodedBuffer.hasArray()) {
				storageBase = encodedBuffer.array();
				storageAddress = UnsafeHolder.BA_BASE + encodedBuffer.arrayOffset() + bufferStart;
			} else {
				storageBase = null;
				storageAddress = encodedBuffer.memoryAddress() + bufferStart;
			}
			long containerIdBits = containerId - 1L;
			long xBits = x;
			long zBits = z;
			// The long holds variant 17 in bits 0-4, containerId-1 in bits 5-11, x in bits 12-43
			// and the low 20 bits of z in bits 44-63; the higher bits of z shift out.
			UnsafeHolder.U.putLong(storageBase, storageAddress, /* v = */ VARIANT | containerIdBits << VARIANT_BITS | ((xBits & 4294967295L) << (VARIANT_BITS + 7)) | (zBits << (VARIANT_BITS + 7 + 32)));
			// Bits 20-31 of z go in the short's low 12 bits, so z = -1 stores 0xFFFFF in the long
			// and 4095 here.
			UnsafeHolder.U.putShort(storageBase, storageAddress + /* offset = */ 8, /* v = */ (short) ((int) ((zBits >>> (64 - (VARIANT_BITS + 7 + 32))) & 4095L)));
			// The raw Unsafe writes do not move the buffer index, so the writer index is advanced
			// past the 10 bytes by hand.
			encodedBuffer.writerIndex(bufferStart + BODY_BYTES);
			return payload;
		} catch (Throwable encodingFailure) {
			// The payload is released before rethrowing so a failed encode does not leak the
			// allocated buffer.
			payload.release();
			throw encodingFailure;
		}
	}

	static void receiveFields(ByteBuf decodedBuffer, PayloadHandlerContext context, Object storageBase, long storageAddress, int bufferStart, int bodyBytes) {
		if (bodyBytes != BODY_BYTES) throw new DecoderException("Invalid packet length");
		long containerIdToZWord = UnsafeHolder.U.getLong(storageBase, storageAddress);
		long zWord = ((long) UnsafeHolder.U.getShort(storageBase, storageAddress + /* offset = */ 8) & 65535);
		long containerIdBits = (containerIdToZWord >>> VARIANT_BITS) & (((1L << 7) - 1) & 0x7F);
		if (containerIdBits > 99) throw new DecoderException("Invalid containerId");
		int containerId = (int) (containerIdBits + /* startIncl = */ 1);
		// The int cast keeps only bits 12-43 of the long, which is exactly x.
		int x = (int) (containerIdToZWord >>> (VARIANT_BITS + 7));
		// The low 20 bits of z come from the long's top bits and bits 20-31 come from the short
		// shifted left by 20; for z = -1 these are 0xFFFFF and 0xFFF00000, which OR to -1.
		int z = (int) ((containerIdToZWord >>> (VARIANT_BITS + 7 + 32)) | (zWord << (16 + 4)));
		if (zWord >>> 12 != 0) throw new DecoderException("Nonzero packet padding");
		// The target is set only for a non-spectating server player whose menu for this id is a
		// block entity menu on a war controller; any other case is silently ignored.
		if (context.player() instanceof ServerPlayer player && !player.isSpectator() && ControlAuthority.openMenu(player, containerId) instanceof BlockEntityMenu<?> menu && menu.blockEntity() instanceof WarControllerBlockEntity receiver) {
			receiver.setTarget(x, z);
			return;
		}
	}
}
