/*
 * Answers what gas is at a position. Each level keeps a list of registered blobs, found through
 * the level itself when it is a Carrier and otherwise through a weak map. A position inside one or
 * more blobs gets their pumps' gases merged; outside any blob it gets the level body's atmosphere,
 * or vacuum in orbit. Block changes go to every blob that borders them, so rooms measure again and
 * can blow out.
 */
package com.ralvetix.handler.atmosphere;

import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The air at a place: the sealed rooms (blobs) registered in each level, and outside them the
 * atmosphere of the level's body, none in orbit.
 */
public class ChunkAtmosphereHandler {

	/** A level that keeps its blobs; the level mixin makes every level one. */
	public interface Carrier {
		@Nullable LevelAtmosphere ralvetix$atmosphere();
		void ralvetix$setAtmosphere(LevelAtmosphere atmosphere);
	}

	/** The blobs of one level. */
	public static final class LevelAtmosphere {
		final List<AtmosphereBlob> blobs = new ArrayList<>();
	}

	/** Levels the mixin did not reach keep their blobs here. */
	private static final Map<Level, LevelAtmosphere> UNCARRIED = new WeakHashMap<>();

	static LevelAtmosphere of(Level level) {
		if(!(level instanceof Carrier carrier)) return UNCARRIED.computeIfAbsent(level, l -> new LevelAtmosphere());
		LevelAtmosphere atmosphere = carrier.ralvetix$atmosphere();
		if(atmosphere == null) carrier.ralvetix$setAtmosphere(atmosphere = new LevelAtmosphere());
		return atmosphere;
	}

	public void registerAtmosphere(AtmosphereBlob blob) {
		List<AtmosphereBlob> blobs = of(blob.getLevel()).blobs;
		// Registering the same blob twice keeps one entry, since contains compares by equals and
		// AtmosphereBlob does not override it.
		if(!blobs.contains(blob)) blobs.add(blob);
	}

	public void unregisterAtmosphere(AtmosphereBlob blob) {
		of(blob.getLevel()).blobs.remove(blob);
	}

	/** The sealed rooms the position lies in. */
	public List<AtmosphereBlob> getBlobs(Level level, BlockPos pos) {
		List<AtmosphereBlob> found = new ArrayList<>();
		// Every registered blob in the level is checked, and contains may first refill a dirty
		// blob.
		for(AtmosphereBlob blob : of(level).blobs) if(blob.contains(pos)) found.add(blob);
		return found;
	}

	/** Whether the position lies in a sealed room. */
	public boolean hasAtmosphere(Level level, BlockPos pos) {
		for(AtmosphereBlob blob : of(level).blobs) if(blob.contains(pos)) return true;
		return false;
	}

	/**
	 * Inside sealed rooms, the gases of their pumps added up; outside, the body's atmosphere. Null
	 * is vacuum.
	 */
	public @Nullable CBT_Atmosphere getAtmosphere(Level level, BlockPos pos) {
		List<AtmosphereBlob> blobs = getBlobs(level, pos);
		if(blobs.isEmpty()) return CelestialBody.inOrbit(level) ? null : CelestialBody.getTrait(level, CBT_Atmosphere.class);
		CBT_Atmosphere room = new CBT_Atmosphere();
		for(AtmosphereBlob blob : blobs) {
			CBT_Atmosphere gas = blob.getAtmosphere();
			if(gas != null) for(CBT_Atmosphere.FluidEntry entry : gas.fluids) room.addFluid(entry.fluid, entry.pressure);
		}
		// Rooms whose pumps hold no gas add nothing, so a position inside only such rooms reads as
		// vacuum, not as the body's air.
		return room.fluids.isEmpty() ? null : room;
	}

	/** The air at the entity's eyes. */
	public @Nullable CBT_Atmosphere getAtmosphere(Entity entity) {
		// The eye block is used, so an entity with its feet in a room and its head out of it gets
		// the outside air.
		return getAtmosphere(entity.level(), BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ()));
	}

	/** Breathable takes the same earth air or oxygen pressures as breathing from the air does. */
	public boolean canBreathe(LivingEntity entity) {
		CBT_Atmosphere atmosphere = getAtmosphere(entity);
		// Earth air must pass the 0.19 check or oxygen the 0.09 one. Null, as in vacuum, is never
		// breathable.
		return atmosphere != null && (atmosphere.hasFluid(FluidsSpace.earthair(), 0.19) || atmosphere.hasFluid(NTMFluids.OXYGEN, 0.09));
	}

	/** Enough pressure to keep water from boiling off: over 0.2. */
	public boolean hasLiquidPressure(@Nullable CBT_Atmosphere atmosphere) {
		return atmosphere != null && atmosphere.getPressure() > 0.2;
	}

	/**
	 * A block placed in a room or taken out of its walls makes the room measure itself again; a
	 * room with gas that opens blows out.
	 */
	public void blockChanged(ServerLevel level, BlockPos pos, BlockState oldState, BlockState newState) {
		// Only blobs with the position in their cells, or next to them, hear of the change.
		for(AtmosphereBlob blob : of(level).blobs) if(blob.touches(pos)) blob.changed(pos, newState);
	}

	/** Spreads the block over dirt around the position. */
	public void addGrowth(ServerLevel level, Block grown, int x, int y, int z, int radius, int tries) {
		addGrowth(level, Blocks.DIRT, grown, x, y, z, radius, tries);
	}

	/** Turns up to {@code tries} random blocks of one kind within the radius into another. */
	public void addGrowth(ServerLevel level, Block from, Block to, int x, int y, int z, int radius, int tries) {
		RandomSource random = level.getRandom();
		for(int i = 0; i < tries; i++) {
			// Offsets span -radius to radius on X and Z and -1 to 1 on Y: with radius 2,
			// nextInt(5) gives 0 to 4, minus 2. The radius must not be negative, because nextInt
			// needs a positive bound. The same position may be drawn twice, so fewer than tries
			// blocks can change.
			BlockPos pos = new BlockPos(x + random.nextInt(radius * 2 + 1) - radius, y + random.nextInt(3) - 1, z + random.nextInt(radius * 2 + 1) - radius);
			if(level.getBlockState(pos).is(from)) level.setBlockAndUpdate(pos, to.defaultBlockState());
		}
	}
}
