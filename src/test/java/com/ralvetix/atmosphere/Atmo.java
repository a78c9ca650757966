/*
 * Builds players at given positions without adding them to the level, and places a block and
 * returns its block entity as whatever type the caller assigns.
 */
package com.ralvetix.atmosphere;

import static com.ralvetix.TestHost.PLAYER;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

/** Set-up shared by the atmosphere tests. */
final class Atmo {

    static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        // The player is not added to the level; tests that need ticking call addFreshEntity
        // themselves.
        player.setPos(x, y, z);
        return player;
    }

    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        // Flag 3 updates both neighbours and clients, so the block entity is created as in normal
        // play.
        level.setBlock(pos, block.defaultBlockState(), 3);
        // The cast is unchecked, so a block entity of the wrong type fails at the caller's
        // assignment.
        return (T) level.getBlockEntity(pos);
    }
}
