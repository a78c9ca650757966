/*
 * Writes a server log line each time a player places one of a fixed set of explosive blocks.
 * install hands placed to BlockPlacements as its placement callback. On each call, placed first
 * checks the runtime extendedLogging flag, then reads the block now standing at the position and
 * logs its name, coordinates and the player's name under a "[BOMBPL]" tag. The tracked set is
 * built on its first lookup and then reused.
 */
package com.ralvetix.blocks.bomb;

import com.google.common.base.Suppliers;
import com.hbm.NuclearTech;
import com.hbm.api.block.BlockPlacements;
import com.hbm.blocks.ModBlocks;
import com.hbm.config.HbmConfig;
import com.hbm.config.RuntimeConfig;
import com.ralvetix.blocks.BombBlocksSpace;
import com.ralvetix.blocks.MaterialBlocksSpace;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

/** Server-side logging of tracked bomb placements (gated by RuntimeConfig.extendedLogging). */
public final class BombPlacementLog {

    /** Explosive blocks whose placement gets logged; resolved lazily once the registries are filled. */
    private static final Supplier<Set<Block>> LOGGED = Suppliers.memoize(() -> Set.of(
            ModBlocks.CHARGE_C4.get(), ModBlocks.CHARGE_DYNAMITE.get(), ModBlocks.CHARGE_MINER.get(), ModBlocks.CHARGE_SEMTEX.get(),
            ModBlocks.DYNAMITE.get(), ModBlocks.FIREWORKS.get(), ModBlocks.FISSURE_BOMB.get(), ModBlocks.SEMTEX.get(),
            ModBlocks.TNT_NTM.get(), ModBlocks.VOLCANO_CORE.get(), ModBlocks.VOLCANO_RAD_CORE.get(), ModBlocks.FLAME_WAR.get(),
            ModBlocks.EMP_BOMB.get(), ModBlocks.FLOAT_BOMB.get(), ModBlocks.BOMB_MULTI.get(),
            ModBlocks.THERM_ENDO.get(), ModBlocks.THERM_EXO.get(), ModBlocks.DET_CHARGE.get(), ModBlocks.DET_NUKE.get(),
            MaterialBlocksSpace.DET_SALT.get(),
            ModBlocks.MINE_AP.get(), ModBlocks.MINE_FAT.get(), ModBlocks.MINE_HE.get(), ModBlocks.MINE_NAVAL.get(), ModBlocks.MINE_SHRAP.get(),
            BombBlocksSpace.NUKE_ANTIMATTER.get(),
            ModBlocks.NUKE_FSTBMB.get(), ModBlocks.NUKE_BOY.get(), ModBlocks.NUKE_FLEIJA.get(), ModBlocks.NUKE_GADGET.get(),
            ModBlocks.NUKE_MAN.get(), ModBlocks.NUKE_MIKE.get(), ModBlocks.NUKE_N2.get(), ModBlocks.NUKE_PROTOTYPE.get(),
            ModBlocks.NUKE_SOLINIUM.get(), ModBlocks.NUKE_TSAR.get()));

    private BombPlacementLog() {}

    /**
     * Registers placed with BlockPlacements; logging can only happen after this has run.
     */
    public static void install() {
        BlockPlacements.onPlacedBy(BombPlacementLog::placed);
    }

    private static void placed(ServerPlayer player, BlockPos pos) {
        // The flag is checked before anything else, so while it is off, placements neither read
        // the world nor build the block set.
        if (!((RuntimeConfig) HbmConfig.RUNTIME).extendedLogging()) return;
        // The block is read back from the level instead of being passed in, so the log names
        // whatever occupies pos when the callback runs.
        Block block = player.level().getBlockState(pos).getBlock();
        // The first lookup calls every registry supplier in LOGGED, so it must not happen before
        // those blocks are registered.
        if (!LOGGED.get().contains(block)) return;
        NuclearTech.LOGGER.info("[BOMBPL]{} placed at {} / {} / {}! by {}",
                block.getName().getString(), pos.getX(), pos.getY(), pos.getZ(),
                player.getName().getString());
    }
}
