/*
 * Defines the clientbound packet family ralvetix:ss for bodies from 1 byte up to 1,048,576 bytes,
 * handled on the main thread. register wires the type, codec and handle into the clientbound
 * registrations; handle forwards the payload's buffer to receive and closes the payload whether or
 * not decoding throws; receive resolves a base object and address for the first readable byte and
 * dispatches on its low 3 bits to eight variant decoders, each given the reader index and readable
 * length.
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

public final class PacketFamilySpaceSync {
	public static final CustomPacketPayload.Type<EncodedPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.parse("ralvetix:ss"));
	public static final int MIN_BODY_BYTES = 1;
	/**
	 * 1,048,576 is 2^20 bytes, the largest body bound of the three families.
	 */
	public static final int MAX_BODY_BYTES = 1_048_576;
	public static final StreamCodec<ByteBuf, EncodedPayload> STREAM_CODEC = EncodedPayload.variableCodec(TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, false);

	private PacketFamilySpaceSync() {
	}

	public static void register() {
		Network.clientbound.add(new Network.Registration<>(
				TYPE,
				STREAM_CODEC,
				PacketFamilySpaceSync::handle,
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
		// For a heap buffer the array object plus BA_BASE, arrayOffset and readerIndex give the
		// byte's position; for a direct buffer base is null and the address is absolute.
		if (decodedBuffer.hasArray()) {
			base = decodedBuffer.array();
			address = UnsafeHolder.BA_BASE + decodedBuffer.arrayOffset() + index;
		} else {
			base = null;
			address = decodedBuffer.memoryAddress() + index;
		}
		// The variant field is 3 bits wide here, so the first byte's low 3 bits belong to the
		// variant and not to the decoder's fields.
		switch ((int) (UnsafeHolder.U.getByte(base, address) & 7L)) {
			case 0 -> SpaceSatelliteSnapshot.receiveFields(decodedBuffer, context, base, address, index, length);
			case 1 -> SpaceRocketTransfer.receiveFields(decodedBuffer, context, base, address, index, length);
			case 2 -> SpacePlacementEscapeLayout.receiveFields(decodedBuffer, context, base, address, index, length);
			case 3 -> SpaceNukeShocks.receiveFields(decodedBuffer, context, base, address, index, length);
			case 4 -> SpaceSolarSystem.receiveFields(decodedBuffer, context, base, address, index, length);
			case 5 -> SpaceLivingSync.receiveFields(decodedBuffer, context, base, address, index, length);
			case 6 -> SpaceDunaStorm.receiveFields(decodedBuffer, context, base, address, index, length);
			case 7 -> SpaceStardarHeightmap.receiveFields(decodedBuffer, context, base, address, index, length);
			default -> throw new DecoderException("Unknown packet variant");
		}
	}
}
