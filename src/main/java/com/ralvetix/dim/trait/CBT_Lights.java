/*
 * Keeps a running total of light emission that callers add to and subtract from as light sources
 * change. getIntensity turns the total into whole stages.
 */
package com.ralvetix.dim.trait;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * How much light a body's builders have put up, seen from space as city lights at night.
 */
public class CBT_Lights extends CelestialBodyTrait {

	/** Light levels above 10 summed; every this much lights up one more stage. */
	public static final int PER_STAGE = 2000;

	public int lights;

	public CBT_Lights() {}

	public void addLight(BlockState state) {
		// Adds the state's full emission value, with no threshold applied here.
		lights += state.getLightEmission();
	}

	public void removeLight(BlockState state) {
		// Clamped at zero, so removing light that was never counted cannot make the total
		// negative.
		lights = Math.max(0, lights - state.getLightEmission());
	}

	/** 0 when dark, one more for every {@link #PER_STAGE}, e.g. 4500 gives 2. */
	public int getIntensity() {
		// Integer division rounds down, so 1999 is still stage 0.
		return lights / PER_STAGE;
	}

	@Override
	public void writeToNBT(CompoundTag nbt) {
		nbt.putInt("lights", lights);
	}

	@Override
	public void readFromNBT(CompoundTag nbt) {
		lights = nbt.getIntOr("lights", 0);
	}

	@Override
	public void writeToBytes(ByteBuf buf) {
		buf.writeInt(lights);
	}

	@Override
	public void readFromBytes(ByteBuf buf) {
		lights = buf.readInt();
	}
}
