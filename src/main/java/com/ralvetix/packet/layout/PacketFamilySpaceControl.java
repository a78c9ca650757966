/*
 * Defines the serverbound packet family registered as ralvetix:sc and routes each received body to
 * one of eighteen variant decoders. register adds the type, its codec and handle to the
 * serverbound registrations on the main thread; handle passes the payload's buffer to receive and
 * closes the payload afterwards. receive locates the first unread byte for raw Unsafe reads, takes
 * the variant from its low 5 bits, and calls that variant's receiveFields with the reader index
 * and readable length, leaving each variant to check its own size and fields.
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

public final class PacketFamilySpaceControl {
	public static final CustomPacketPayload.Type<EncodedPayload> TYPE =
			new CustomPacketPayload.Type<>(Identifier.parse("ralvetix:sc"));
	/**
	 * Body size bounds handed to variableCodec; the lower bound equals the 2-byte body of
	 * SpaceAntimatterStart.
	 */
	public static final int MIN_BODY_BYTES = 2;
	public static final int MAX_BODY_BYTES = 32_767;
	public static final StreamCodec<ByteBuf, EncodedPayload> STREAM_CODEC = EncodedPayload.variableCodec(TYPE, MIN_BODY_BYTES, MAX_BODY_BYTES, false);

	private PacketFamilySpaceControl() {
	}

	public static void register() {
		Network.serverbound.add(new Network.Registration<>(
				TYPE,
				STREAM_CODEC,
				PacketFamilySpaceControl::handle,
				PayloadHandlerThread.MAIN));
	}

	private static void handle(EncodedPayload payload, PayloadHandlerContext context) {
		// The finally block closes the payload even when a variant decoder throws
		// DecoderException.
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
		// Heap buffers are addressed as their backing array plus BA_BASE, arrayOffset and
		// readerIndex; direct buffers use a null base and memoryAddress plus readerIndex, so base
		// and address name the first readable byte in both cases.
		if (decodedBuffer.hasArray()) {
			base = decodedBuffer.array();
			address = UnsafeHolder.BA_BASE + decodedBuffer.arrayOffset() + index;
		} else {
			base = null;
			address = decodedBuffer.memoryAddress() + index;
		}
		// The mask keeps values 0 to 31; only 0 to 17 have decoders and the rest throw. For
		// example SpaceAntimatterTimer writes 9 in these bits and SpaceAntimatterStart writes 10.
		switch ((int) (UnsafeHolder.U.getByte(base, address) & 31L)) {
			case 0 -> SpaceSatelliteSettings.receiveFields(decodedBuffer, context, base, address, index, length);
			case 1 -> SpaceLaunchPadRocketLaunch.receiveFields(decodedBuffer, context, base, address, index, length);
			case 2 -> SpaceTransporterName.receiveFields(decodedBuffer, context, base, address, index, length);
			case 3 -> SpaceTransporterUnlink.receiveFields(decodedBuffer, context, base, address, index, length);
			case 4 -> SpaceTransporterLink.receiveFields(decodedBuffer, context, base, address, index, length);
			case 5 -> SpaceTransporterThreshold.receiveFields(decodedBuffer, context, base, address, index, length);
			case 6 -> SpaceOrbitalStationLaunch.receiveFields(decodedBuffer, context, base, address, index, length);
			case 7 -> SpaceOrbitalStationName.receiveFields(decodedBuffer, context, base, address, index, length);
			case 8 -> SpaceOrbitalStationGravity.receiveFields(decodedBuffer, context, base, address, index, length);
			case 9 -> SpaceAntimatterTimer.receiveFields(decodedBuffer, context, base, address, index, length);
			case 10 -> SpaceAntimatterStart.receiveFields(decodedBuffer, context, base, address, index, length);
			case 11 -> SpaceStardarTarget.receiveFields(decodedBuffer, context, base, address, index, length);
			case 12 -> SpaceStardarLanding.receiveFields(decodedBuffer, context, base, address, index, length);
			case 13 -> SpaceRocketAssemblyConstruct.receiveFields(decodedBuffer, context, base, address, index, length);
			case 14 -> SpaceRocketAssemblyDeconstruct.receiveFields(decodedBuffer, context, base, address, index, length);
			case 15 -> SpaceDriveProcessorProcess.receiveFields(decodedBuffer, context, base, address, index, length);
			case 16 -> SpaceDriveProcessorClone.receiveFields(decodedBuffer, context, base, address, index, length);
			case 17 -> SpaceWarControllerTarget.receiveFields(decodedBuffer, context, base, address, index, length);
			default -> throw new DecoderException("Unknown packet variant");
		}
	}
}
