package com.ralvetix.items.tool;

import com.ralvetix.blockentity.machine.TransporterBaseBlockEntity;
import com.ralvetix.dim.CelestialBody;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Utf8String;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * A named transporter at a {@link BlockPos} in a dimension, with an optional snapshot of the
 * transporter it links to.
 */
public record TransporterInfo(String name, ResourceKey<Level> dimension, BlockPos pos, @Nullable TransporterInfo linkedTo) {

	/** Wire shape: name, dimension id, packed position, then a present/absent flag and, when present,
	 *  the linked entry's fields. */
	public static final StreamCodec<ByteBuf, TransporterInfo> STREAM_CODEC = new StreamCodec<>() {
		// Top-level decoding allows one linked entry.
		@Override public TransporterInfo decode(ByteBuf buf) { return TransporterInfo.read(buf, true); }
		@Override public void encode(ByteBuf buf, TransporterInfo value) { value.write(buf); }
	};

	public static TransporterInfo from(ResourceKey<Level> dimension, TransporterBaseBlockEntity be) {
		return new TransporterInfo(be.getTransporterName(), dimension, be.getBlockPos(), be.getLinkedTransporter());
	}

	/** Planet texture for a block in {@code dimension}. */
	public Identifier planet() {
		// The texture comes from the body registered for this entry's dimension.
		return CelestialBody.getBody(dimension).texture;
	}

	public void write(ByteBuf buf) { write(buf, true); }

	// Inner link entries are written without their own nested link, bounding nesting to a single level.
	private void write(ByteBuf buf, boolean followLink) {
		// Both strings are capped at 32767 on both sides. The field order and limits here must
		// match read().
		Utf8String.write(buf, name, 32767);
		Utf8String.write(buf, dimension.identifier().toString(), 32767);
		buf.writeLong(pos.asLong());
		// When followLink is false the flag is written as false, so a linked entry's own link
		// never goes on the wire.
		boolean linked = followLink && linkedTo != null;
		buf.writeBoolean(linked);
		if (linked) linkedTo.write(buf, false);
	}

	public static TransporterInfo read(ByteBuf buf) { return read(buf, true); }

	// Rejects nested links so a crafted packet cannot recurse past one level.
	private static TransporterInfo read(ByteBuf buf, boolean allowLink) {
		String name = Utf8String.read(buf, 32767);
		ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION,
				Identifier.parse(Utf8String.read(buf, 32767)));
		BlockPos pos = BlockPos.of(buf.readLong());
		boolean hasLink = buf.readBoolean();
		// A nested link makes decoding fail rather than recurse. Since write() never emits one,
		// this only triggers on a malformed buffer.
		if (hasLink && !allowLink) throw new DecoderException("Transporter link nesting exceeds one entry");
		TransporterInfo linkedTo = hasLink ? read(buf, false) : null;
		return new TransporterInfo(name, dimension, pos, linkedTo);
	}

	// Identity is keyed on (dimension, pos) only; name and link are ignored.
	@Override
	public boolean equals(Object obj) {
		// Two snapshots of the same block compare equal even if the name or link has changed.
		return obj instanceof TransporterInfo other && dimension.equals(other.dimension) && pos.equals(other.pos);
	}

	@Override
	public int hashCode() {
		// This must hash the same fields equals() compares. Change both together.
		return Objects.hash(dimension, pos);
	}
}
