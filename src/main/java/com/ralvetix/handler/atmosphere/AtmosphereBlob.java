/*
 * Measures the sealed room around an air pump with a breadth-first fill from the pump's six
 * neighbours. The fill stops at solid blocks and records solid blocks that have block entities as
 * machines. The fill is lazy: a dirty flag, set at construction and by changed, makes the next
 * getVolume refill, and every gas query goes through getVolume, so each one reads a current
 * measure. The gas and tank belong to the pump; changed empties the tank and spawns a blowout when
 * a room that held gas starts to leak.
 */
package com.ralvetix.handler.atmosphere;

import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.entity.effect.DepressEntity;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * The sealed room around an air pump: every open block reached from the pump without passing a
 * solid one, and the machines (solid blocks with block entities) standing in it. A room that
 * runs past {@link #MAX_VOLUME} blocks or into unloaded ground leaks and has no volume. The
 * room's gas is the pump's.
 */
public class AtmosphereBlob {

	public static final int MAX_VOLUME = 4096;

	private final AirPumpBlockEntity pump;
	/** The blocks the last fill reached, kept when it leaked too, so a change at its edge is seen. */
	private final LongOpenHashSet cells = new LongOpenHashSet();
	/** The machines the last fill reached: solid, so not room, but standing in it. */
	private final LongOpenHashSet machines = new LongOpenHashSet();
	/**
	 * Zero after a leaking fill; otherwise equal to the number of cells.
	 */
	private int volume;
	private boolean dirty = true;

	public AtmosphereBlob(AirPumpBlockEntity pump) {
		this.pump = pump;
	}

	public BlockPos getRootPosition() {
		return pump.getBlockPos();
	}

	public Level getLevel() {
		return pump.getLevel();
	}

	/** Blocks of sealed room; 0 while it leaks. Measured again after a change nearby. */
	public int getVolume() {
		if(dirty) fill();
		return volume;
	}

	public boolean contains(BlockPos pos) {
		return getVolume() > 0 && (cells.contains(pos.asLong()) || machines.contains(pos.asLong()));
	}

	/** Whether the position is in the room or next to it. */
	boolean touches(BlockPos pos) {
		// touches reads cells directly, without refilling, so it works on the last measure,
		// whether that fill leaked or not.
		if(cells.contains(pos.asLong())) return true;
		for(Direction dir : Direction.values()) if(cells.contains(pos.relative(dir).asLong())) return true;
		return false;
	}

	/**
	 * Measures the room again after a change at the position. A room that held gas and leaks now
	 * blows out through the opening, for as many ticks as the blocks of air its gas would fill, and
	 * its gas is gone.
	 */
	void changed(BlockPos pos, BlockState state) {
		Direction out = null;
		// out ends as a direction from a room cell through pos, so it points out of the room. With
		// several room neighbours the last one in Direction order wins; with none, out stays null.
		for(Direction dir : Direction.values()) if(cells.contains(pos.relative(dir.getOpposite()).asLong())) out = dir;
		// Read before dirty is set, so it tells whether the room held gas under the old measure.
		boolean held = volume > 0 && pump.currentAtmosphere != null;
		dirty = true;
		// Because of short-circuiting, the refill in getVolume only runs here when the other tests
		// pass; otherwise it waits for the next query.
		if(!held || out == null || state.isSolid() || getVolume() > 0) return;
		DepressEntity blow = new DepressEntity(getLevel(), out, pump.tank.getFill() / AirPumpBlockEntity.MB_PER_BLOCK);
		blow.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
		getLevel().addFreshEntity(blow);
		pump.tank.setFill(0);
		pump.setChanged();
	}

	private void fill() {
		dirty = false;
		cells.clear();
		machines.clear();
		Level level = getLevel();
		LongArrayFIFOQueue open = new LongArrayFIFOQueue();
		// The pump's own block is never queued, so it never counts as room.
		for(Direction dir : Direction.values()) open.enqueue(getRootPosition().relative(dir).asLong());
		boolean leaks = false;
		while(!open.isEmpty() && !leaks) {
			long next = open.dequeueLong();
			// The queue may hold the same position many times. Positions already in the room are
			// skipped, while solid ones are read again each time they come up.
			if(cells.contains(next)) continue;
			BlockPos pos = BlockPos.of(next);
			if(!level.isLoaded(pos)) { leaks = true; continue; }
			if(level.getBlockState(pos).isSolid()) {
				if(level.getBlockEntity(pos) != null) machines.add(next);
				continue;
			}
			cells.add(next);
			// The test is size over the limit, so 4097 cells leak while a room of exactly 4096
			// stays sealed.
			if(cells.size() > MAX_VOLUME) leaks = true;
			for(Direction dir : Direction.values()) open.enqueue(pos.relative(dir).asLong());
		}
		volume = leaks ? 0 : cells.size();
	}

	/** The pump's gas spread over the room; null while there is none. */
	public @Nullable CBT_Atmosphere getAtmosphere() {
		return getVolume() > 0 ? pump.currentAtmosphere : null;
	}

	public boolean hasFluid(Fluid fluid) {
		CBT_Atmosphere atmosphere = getAtmosphere();
		return atmosphere != null && atmosphere.hasFluid(fluid);
	}

	public boolean hasFluid(Fluid fluid, double pressure) {
		CBT_Atmosphere atmosphere = getAtmosphere();
		return atmosphere != null && atmosphere.hasFluid(fluid, pressure);
	}

	/** Whether the room's gas is above the given pressure. */
	public boolean hasPressure(double pressure) {
		CBT_Atmosphere atmosphere = getAtmosphere();
		return atmosphere != null && atmosphere.getPressure() > pressure;
	}

	/** Takes mB of gas out of the pump's tank. */
	public void consume(int amount) {
		// Clamped at zero, so a larger draw empties the tank rather than making it negative.
		pump.tank.setFill(Math.max(0, pump.tank.getFill() - amount));
		pump.setChanged();
	}
}
