/*
 * Lets NTM's reserve lookup and oil detector see the space deposits. install is run from
 * CelestialOresSpace's static block. It registers a block-to-reserve function that maps NTM's oil
 * and bedrock oil ores to Kerbin records, other OreFluidBlocks to their own record, and any other
 * FluidReserve block to itself. The detector reading scans the player's column, then twelve nearby
 * columns, with the same lookup and turns the first reserve found into a coloured message.
 */
package com.ralvetix.blocks.ore;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.generic.FluidReserve;
import com.hbm.items.tool.OilDetectorItem;
import com.ralvetix.dim.SolarSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

/**
 * Resolves fluid reserves for NTM's and the space ore blocks, and backs the
 * oil detector's reading.
 */
public final class ReservesSpace {

    /** The reserves of NTM's own oil ores, treated as Kerbin deposits. */
    public static final Reserve KERBIN_OIL = new Reserve(OreFluidBlock.ReserveType.OIL, SolarSystem.Body.KERBIN, ModBlocks.ORE_OIL_EMPTY::get, CelestialOre.OIL_EMPTY);
    /**
     * A null empty makes this the bedrock form: it never drains and needs fracking.
     */
    public static final Reserve KERBIN_BEDROCK_OIL = new Reserve(OreFluidBlock.ReserveType.OIL, SolarSystem.Body.KERBIN, null, null);

    private ReservesSpace() { }

    static void install() {
        // The Reserve lookup is tried first, so OreFluidBlocks answer through their record; other
        // blocks count only if they implement FluidReserve, and otherwise the result is null.
        FluidReserve.RESERVE_OF.install("ralvetix", block -> {
            Reserve reserve = reserve(block);
            return reserve != null ? reserve : block instanceof FluidReserve fluid ? fluid : null;
        });
        OilDetectorItem.READING.install("ralvetix",
                (level, player) -> reading(level, Mth.floor(player.getX()), Mth.floor(player.getY()), Mth.floor(player.getZ())));
    }

    private static @Nullable Reserve reserve(Block block) {
        if (block == ModBlocks.ORE_OIL.get()) return KERBIN_OIL;
        if (block == ModBlocks.ORE_BEDROCK_OIL.get()) return KERBIN_BEDROCK_OIL;
        return block instanceof OreFluidBlock o ? o.reserve : null;
    }

    /** Offsets of the nearby columns checked when the player's own column is empty. */
    private static final int[][] COLUMNS = {{5, 0}, {-5, 0}, {0, 5}, {0, -5},
            {10, 0}, {-10, 0}, {0, 10}, {0, -10},
            {5, 5}, {-5, 5}, {5, -5}, {-5, -5}};

    public static Component reading(Level level, int x, int y, int z) {
        Reserve column = column(level, x, y, z);
        if (column != null) return message(column, "bullseye", ChatFormatting.DARK_GREEN);
        // Offsets are tried in array order and the first hit wins: the four 5-block neighbours,
        // then the 10-block ones, then the diagonals.
        for (int[] offset : COLUMNS) {
            column = column(level, x + offset[0], y, z + offset[1]);
            if (column != null) return message(column, "detected", ChatFormatting.GOLD);
        }
        return Component.translatable("item.hbm.oil_detector.noOil").withStyle(ChatFormatting.RED);
    }

    /** Scans downward from y+15 to y=6. */
    private static @Nullable Reserve column(Level level, int x, int y, int z) {
        // From a player at y 64 this checks y 79 down to 6, which is 74 blocks; the first reserve
        // block from the top decides the reading.
        for (int cy = y + 15; cy > 5; cy--) {
            Reserve r = reserve(level.getBlockState(new BlockPos(x, cy, z)).getBlock());
            if (r != null) return r;
        }
        return null;
    }

    private static Component message(Reserve reserve, String tier, ChatFormatting color) {
        String key = reserve.detectorSuffix();
        // Oil gives "item.hbm.oil_detector.bullseye"; gas detected nearby gives
        // "item.ralvetix.oil_detector.detected_gas".
        String translation = key.isEmpty() ? "item.hbm.oil_detector." + tier : "item.ralvetix.oil_detector." + tier + key;
        return Component.translatable(translation).withStyle(color);
    }
}
