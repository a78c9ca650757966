/*
 * Defines the clientbound packet family ralvetix:se, whose bodies are between 36 and 60 bytes and
 * are handled on the main thread. handle gives the payload's buffer to receive and closes the
 * payload in a finally block; receive finds the first readable byte for Unsafe reads and picks one
 * of two variant decoders from the lowest bit of that byte, passing on the reader index and
 * readable length for the decoder's own checks.
 */
package com.ralvetix.packet.layout;

import com.hbm.lib.internal.UnsafeHolder;
import com.hbm.packet.PayloadHandlerContext;
import com.hbm.packet.PayloadHandlerThread;
import com.hbm.packet.threading.EncodedPayload;
import com.hbm.platform.Network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PacketFamilySpaceEffects {
	public static final CustomPacketPayload.Type<EncodedPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.parse("ralvetix:se"));
	public static final int MIN_BODY_BYTES = 36;
	public static final int MAX_BODY_BYTES = 60;
	public static final StreamCodec<ByteBuf, EncodedPayload> STREAM_CODEC = EncodedPayload.variableCodec(TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, false);

	private PacketFamilySpaceEffects() {
	}

	public static void register() {
		Network.clientbound.add(new Network.Registration<>(
				TYPE,
				STREAM_CODEC,
				PacketFamilySpaceEffects::handle,
				PayloadHandlerThread.MAIN));
	}

	private static void handle(EncodedPayload payload, PayloadHandlerContext context) {
		try {
			receive(payload.buffer(), context);
		} finally {
			payload.close();
		}
	}

	public static void receive(ByteBuf decodedBuffer, PayloadHandlerContext context) {
		int index = decodedBuffer.readerIndex();
		int length = decodedBuffer.readableBytes();
		Object base;
		long address;
		// For a heap buffer the backing array with BA_BASE, arrayOffset and readerIndex locates
		// the byte; for a direct buffer base is null and the address is the native memory address
		// plus readerIndex.
		if (decodedBuffer.hasArray()) {
			base = decodedBuffer.array();
			address = UnsafeHolder.BA_BASE + decodedBuffer.arrayOffset() + index;
		} else {
			base = null;
			address = decodedBuffer.memoryAddress() + index;
		}
		// Only one variant bit is used in this family, unlike the 5-bit field of the control
		// family.
		switch ((int) (UnsafeHolder.U.getByte(base, address) & 1L)) {
			case 0 -> SpaceRedDustBurst.receiveFields(decodedBuffer, context, base, address, index, length);
			case 1 -> SpaceSpinlaunch.receiveFields(decodedBuffer, context, base, address, index, length);
			default -> throw new DecoderException("Unknown packet variant");
		}
	}
}
