/*
 * Defines the base type for a body's changeable state. It provides a reflective factory, a
 * per-tick hook, and matching pairs of methods for NBT saving and network bytes.
 */
package com.ralvetix.dim.trait;

import com.ralvetix.dim.CelestialBody;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Something a body has that can change: an atmosphere, weather, a swarm, a war. Each kind is
 * saved by its class name and sent by its index in {@link #traitList}, so every kind needs a
 * public no-argument constructor and a place in that list.
 */
public abstract class CelestialBodyTrait {

	/** Every kind of trait; the order is the wire format, so new kinds go at the end. */
	public static final List<Class<? extends CelestialBodyTrait>> traitList = List.of(
			CBT_Atmosphere.class, CBT_Water.class, CBT_Weather.class, CBT_Lights.class,
			CBT_Impact.class, CBT_Dyson.class, CBT_Invasion.class, CBT_War.class);

	/**
	 * Needs a no-argument constructor. Any reflective failure becomes an IllegalStateException
	 * naming the class.
	 */
	public static CelestialBodyTrait create(Class<? extends CelestialBodyTrait> clazz) {
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException e) {
			throw new IllegalStateException("celestial trait " + clazz.getName() + " has no usable constructor", e);
		}
	}

	/** Runs once a tick on the server for every trait of every body. */
	public void update(boolean isRemote, CelestialBody body) { }

	/**
	 * Each kind picks its own keys, and readFromNBT must read back the same keys.
	 */
	public abstract void writeToNBT(CompoundTag nbt);

	public abstract void readFromNBT(CompoundTag nbt);

	/**
	 * readFromBytes must read the same fields in exactly the order they were written here.
	 */
	public abstract void writeToBytes(ByteBuf buf);

	public abstract void readFromBytes(ByteBuf buf);
}
