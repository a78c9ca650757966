/*
 * Chooses where a multiblock core goes when placed and which way it faces. Once the multiblock has
 * filled its cells, every player standing inside it is granted leave to walk out, on the server
 * and, by packet, on their client. target is asked before placement; placed must run after the
 * cells exist, because it reads their owners.
 */
package com.ralvetix.handler;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.packet.PacketWire;
import com.ralvetix.packet.layout.SpacePlacementEscapeLayout;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Where a multiblock placed against a face goes: its core on the clicked position, facing back
 * toward the player whichever face was clicked, so a machine put against a wall or a ceiling
 * faces the same way as one put on the floor. Players it is placed over may walk out of it.
 */
public final class SpaceMultiblockPlacement {

	private SpaceMultiblockPlacement() {}

	public static MultiblockCoreBlock.PlacementTarget target(MultiblockCoreBlock block, BlockPos clicked, Direction face, float yaw) {
		// Block and face are not used, so yaw alone picks the facing: with yaw 0, fromYRot gives
		// south, and the core faces north, back at the player.
		return new MultiblockCoreBlock.PlacementTarget(clicked, Direction.fromYRot(yaw).getOpposite());
	}

	/**
	 * The multiblock of the core has filled its cells: every player whose feet or head now stand in
	 * one of them is granted the escape, here and, by packet, on their client.
	 */
	public static void placed(Level level, BlockPos core) {
		if(!(level instanceof ServerLevel server)) return;
		long packed = core.asLong();
		for(ServerPlayer player : server.players()) {
			// Sampled as the escape's own refresh samples them, so the grant outlasts its first check.
			BlockPos feet = BlockPos.containing(player.getX(), player.getY() + 0.1D, player.getZ());
			// Checking the feet cell and the cell above covers a player's two-block height; either
			// one owned by this core is enough. For example, a player at y 63.95, sunk just below
			// a surface, is sampled in cell 64 because of the 0.1 lift.
			if(SpaceMultiblockEscape.ownerAt(level, feet) != packed && SpaceMultiblockEscape.ownerAt(level, feet.above()) != packed) continue;
			if(player instanceof SpacePlacementEscape escape) escape.ralvetix$grantPlacementEscape(level.dimension(), packed);
			PacketWire.sendTo(SpacePlacementEscapeLayout.encode(level.dimension().identifier(), packed), player);
		}
	}
}
