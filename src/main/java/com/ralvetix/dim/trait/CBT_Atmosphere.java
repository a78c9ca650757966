/*
 * Holds a body's atmosphere as a list of gas and pressure entries. addFluid merges entries by
 * fluid identity, and the queries look up one fluid or sum them all. The list is saved to NBT by
 * registry name and sent over the network by numeric registry id. clone gives a copy with its own
 * entries.
 */
package com.ralvetix.dim.trait;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

/**
 * The gases over a body, each with its partial pressure in atmospheres (Kerbin's air is 1).
 */
public class CBT_Atmosphere extends CelestialBodyTrait implements Cloneable {

	/** Gases thinner than this are gone. */
	public static final double MIN_PRESSURE = 0.0001;

	/**
	 * addFluid keeps at most one entry per fluid. An entry reduced to zero stays in the list with
	 * pressure 0, and hasFluid treats it as absent. The order is insertion order unless
	 * sortDescending is called.
	 */
	public List<FluidEntry> fluids = new ArrayList<>();

	public CBT_Atmosphere() {}

	public CBT_Atmosphere(Fluid fluid, double pressure) {
		addFluid(fluid, pressure);
	}

	/** Adds to a gas's pressure, or takes from it when negative; it never goes below none. */
	public CBT_Atmosphere addFluid(Fluid fluid, double pressure) {
		for(FluidEntry entry : fluids) {
			// Compares fluids by identity, so two fluid objects that are not the same instance
			// count as different gases.
			if(entry.fluid == fluid) {
				// Clamped at zero: an entry at 0.3 given -0.5 ends at 0, not -0.2.
				entry.pressure = Math.max(0, entry.pressure + pressure);
				return this;
			}
		}
		// A negative or zero amount for a gas not yet present adds no entry.
		if(pressure > 0) fluids.add(new FluidEntry(fluid, pressure));
		return this;
	}

	/** The sum of all partial pressures. */
	public double getPressure() {
		double pressure = 0;
		for(FluidEntry entry : fluids) pressure += entry.pressure;
		return pressure;
	}

	public double getPressure(Fluid fluid) {
		for(FluidEntry entry : fluids) if(entry.fluid == fluid) return entry.pressure;
		return 0;
	}

	public boolean hasFluid(Fluid fluid) {
		return getPressure(fluid) > 0;
	}

	/** Whether the gas is there at more than the given partial pressure. */
	public boolean hasFluid(Fluid fluid, double pressure) {
		return getPressure(fluid) > pressure;
	}

	/** The gas with the highest pressure; null when there is none. */
	public Fluid getMainFluid() {
		FluidEntry main = null;
		// Strict comparison, so on equal pressures the earlier entry wins. If every entry is at 0,
		// the first one is returned.
		for(FluidEntry entry : fluids) if(main == null || entry.pressure > main.pressure) main = entry;
		return main == null ? null : main.fluid;
	}

	public void sortDescending() {
		// Highest first. List.sort is stable, so entries with equal pressures keep their relative
		// order.
		fluids.sort((a, b) -> Double.compare(b.pressure, a.pressure));
	}

	/** A copy whose entries can be changed without touching this one. */
	@Override
	public CBT_Atmosphere clone() {
		CBT_Atmosphere copy = new CBT_Atmosphere();
		for(FluidEntry entry : fluids) copy.fluids.add(new FluidEntry(entry.fluid, entry.pressure));
		return copy;
	}

	@Override
	public void writeToNBT(CompoundTag nbt) {
		// The count tells readFromNBT how many indexed fluid and pressure pairs to expect.
		nbt.putInt("count", fluids.size());
		for(int i = 0; i < fluids.size(); i++) {
			nbt.putString("fluid" + i, BuiltInRegistries.FLUID.getKey(fluids.get(i).fluid).toString());
			nbt.putDouble("pressure" + i, fluids.get(i).pressure);
		}
	}

	@Override
	public void readFromNBT(CompoundTag nbt) {
		fluids.clear();
		// A tag without a count reads as an empty atmosphere.
		int count = nbt.getIntOr("count", 0);
		for(int i = 0; i < count; i++) {
			Fluid fluid = BuiltInRegistries.FLUID.getValue(Identifier.parse(nbt.getStringOr("fluid" + i, "")));
			fluids.add(new FluidEntry(fluid, nbt.getDoubleOr("pressure" + i, 0)));
		}
	}

	@Override
	public void writeToBytes(ByteBuf buf) {
		// Registry ids are numeric and only line up when both sides share the same fluid registry.
		buf.writeInt(fluids.size());
		for(FluidEntry entry : fluids) {
			buf.writeInt(BuiltInRegistries.FLUID.getId(entry.fluid));
			buf.writeDouble(entry.pressure);
		}
	}

	@Override
	public void readFromBytes(ByteBuf buf) {
		fluids.clear();
		int count = buf.readInt();
		// Java evaluates arguments left to right, so the id is read before the pressure, matching
		// the write order.
		for(int i = 0; i < count; i++) fluids.add(new FluidEntry(BuiltInRegistries.FLUID.byId(buf.readInt()), buf.readDouble()));
	}

	public static class FluidEntry {
		public Fluid fluid;
		public double pressure;

		public FluidEntry(Fluid fluid, double pressure) {
			this.fluid = fluid;
			this.pressure = pressure;
		}
	}
}
