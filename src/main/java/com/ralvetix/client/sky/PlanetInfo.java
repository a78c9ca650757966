/*
 * Holds per-frame sky parameters for a body, including four shockwave slots, and packs them into a
 * std140 uniform block. Callers set the public fields, then write emits four shock vec4s,
 * seventeen floats and five ints in a fixed order.
 */
package com.ralvetix.client.sky;

import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.buffers.Std140SizeCalculator;

import java.nio.ByteBuffer;

import net.minecraft.client.renderer.DynamicGpuDataStorage;

/** Per-frame body sky info with shockwave data, written as a std140 uniform block. The layout of {@code SIZE}
 * must match the order in {@link #write(ByteBuffer)}. */
public final class PlanetInfo implements DynamicGpuDataStorage.DynamicGpuData {

	/**
	 * Matches the four lanes of each shock vec4; write reads only indices 0 to 3.
	 */
	public static final int MAX_SHOCKS = 4;

	/**
	 * Must list the same types in the same order as write; a mismatch shifts every later field the
	 * shader reads.
	 */
	public static final int SIZE = new Std140SizeCalculator()
			.putVec4().putVec4().putVec4().putVec4()
			.putFloat().putFloat().putFloat().putFloat().putFloat()
			.putFloat().putFloat().putFloat().putFloat().putFloat()
			.putFloat().putFloat().putFloat().putFloat().putFloat()
			.putFloat().putFloat()
			.putInt().putInt().putInt().putInt()
			.putInt()
			.get();

	/**
	 * Shock slots start with time -1, center .5, .5 and strength 0.
	 */
	public final float[] nukeShockTime = { -1F, -1F, -1F, -1F };
	public final float[] nukeShockCenterX = { .5F, .5F, .5F, .5F };
	public final float[] nukeShockCenterY = { .5F, .5F, .5F, .5F };
	public final float[] nukeShockStrength = new float[MAX_SHOCKS];

	public float atmosphereColorR;
	public float atmosphereColorG;
	public float atmosphereColorB;
	public float cloudColorR;
	public float cloudColorG;
	public float cloudColorB;
	public float cloudTintStrength;
	public float cloudStormDarkness;
	public float atmosphereAlpha;
	public float atmosphereTime;
	public float patternOffset;
	public float impactTime;
	public float phase;
	public float offset;
	public float atmosphereDensity;
	public float cloudLightningStrength;
	public float eveFlashStrength;

	/**
	 * Written as a plain int; write still sends all four shock slots whatever this holds.
	 */
	public int nukeShockCount;
	public int atmosphereStyle;
	public int lightningMode;
	public int blackouts;
	public int useBodyAlphaMask;

	/**
	 * Each vec4 carries one attribute for all shocks, so shock i sits in lane i of every vec4.
	 */
	@Override
	public void write(ByteBuffer buffer) {
		Std140Builder.intoBuffer(buffer)
				.putVec4(this.nukeShockTime[0], this.nukeShockTime[1], this.nukeShockTime[2], this.nukeShockTime[3])
				.putVec4(this.nukeShockCenterX[0], this.nukeShockCenterX[1], this.nukeShockCenterX[2], this.nukeShockCenterX[3])
				.putVec4(this.nukeShockCenterY[0], this.nukeShockCenterY[1], this.nukeShockCenterY[2], this.nukeShockCenterY[3])
				.putVec4(this.nukeShockStrength[0], this.nukeShockStrength[1], this.nukeShockStrength[2], this.nukeShockStrength[3])
				.putFloat(this.atmosphereColorR)
				.putFloat(this.atmosphereColorG)
				.putFloat(this.atmosphereColorB)
				.putFloat(this.cloudColorR)
				.putFloat(this.cloudColorG)
				.putFloat(this.cloudColorB)
				.putFloat(this.cloudTintStrength)
				.putFloat(this.cloudStormDarkness)
				.putFloat(this.atmosphereAlpha)
				.putFloat(this.atmosphereTime)
				.putFloat(this.patternOffset)
				.putFloat(this.impactTime)
				.putFloat(this.phase)
				.putFloat(this.offset)
				.putFloat(this.atmosphereDensity)
				.putFloat(this.cloudLightningStrength)
				.putFloat(this.eveFlashStrength)
				.putInt(this.nukeShockCount)
				.putInt(this.atmosphereStyle)
				.putInt(this.lightningMode)
				.putInt(this.blackouts)
				.putInt(this.useBodyAlphaMask);
	}
}
