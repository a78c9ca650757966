// Stand-in for the HBM Nuclear Tech base mod (block placement hooks), written for this project; not that program's code.
package com.hbm.api.block;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
public final class BlockPlacements {
    public static final List<BiConsumer<ServerLevel, BlockPos>> PLACED = new ArrayList<>(), REPAIRED = new ArrayList<>();
    public static final List<BiConsumer<ServerPlayer, BlockPos>> PLACED_BY = new ArrayList<>();
    public static void onPlaced(BiConsumer<ServerLevel, BlockPos> hook) { PLACED.add(hook); }
    public static void onRepaired(BiConsumer<ServerLevel, BlockPos> hook) { REPAIRED.add(hook); }
    public static void onPlacedBy(BiConsumer<ServerPlayer, BlockPos> hook) { PLACED_BY.add(hook); }
}
