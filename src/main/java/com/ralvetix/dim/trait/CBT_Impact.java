/*
 * Records the time of a single impact, saved under the key "time" and sent as one double.
 */
package com.ralvetix.dim.trait;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;

/**
 * A great impact that scarred the body, and the day time it struck at; the star map glows with it.
 */
public class CBT_Impact extends CelestialBodyTrait {

	public double time;

	public CBT_Impact() {}

	public CBT_Impact(double time) {
		this.time = time;
	}

	@Override
	public void writeToNBT(CompoundTag nbt) {
		nbt.putDouble("time", time);
	}

	@Override
	public void readFromNBT(CompoundTag nbt) {
		// A tag without a time reads as 0.
		time = nbt.getDoubleOr("time", 0);
	}

	@Override
	public void writeToBytes(ByteBuf buf) {
		buf.writeDouble(time);
	}

	@Override
	public void readFromBytes(ByteBuf buf) {
		time = buf.readDouble();
	}
}
