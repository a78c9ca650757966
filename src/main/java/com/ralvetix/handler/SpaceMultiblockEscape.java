/*
 * Finds which multiblock core owns a cell, packing the core's position into a long with two
 * reserved values for no owner and for an unloaded cell. It also applies, on the client, a
 * server's grant to leave a core's multiblock. Placement compares the owners returned here against
 * the core it has just filled.
 */
package com.ralvetix.handler;

import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.packet.PayloadHandlerContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Which multiblock core owns a cell, for the placement escape, and the client's side of a grant.
 */
public final class SpaceMultiblockEscape {

	/** No multiblock owns the cell. */
	public static final long NONE = Long.MIN_VALUE;
	/** The cell is not loaded, so its owner cannot be told. */
	public static final long UNKNOWN = Long.MIN_VALUE + 1;

	private SpaceMultiblockEscape() {}

	/** The packed position of the core owning the cell, or {@link #NONE} or {@link #UNKNOWN}. */
	public static long ownerAt(Level level, BlockPos pos) {
		// The loaded check comes first, so an unloaded cell is reported as unknown rather than
		// read.
		if(!level.isLoaded(pos)) return UNKNOWN;
		BlockPos core = MultiblockSurface.coreOfAny(level, pos);
		return core == null ? NONE : core.asLong();
	}

	/** The server told this client's player it may leave the multiblock of the core. */
	public static void grant(PayloadHandlerContext context, Identifier dimension, long core) {
		Player player = context.playerOrNull();
		// With no player, or a player that does not implement the escape, the grant is dropped.
		if(player instanceof SpacePlacementEscape escape) {
			escape.ralvetix$grantPlacementEscape(ResourceKey.create(Registries.DIMENSION, dimension), core);
		}
	}
}
