// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler.radiation;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
public final class RadiationSystemNT {
    public static final Map<ServerLevel, Map<BlockPos, Double>> RADS = new WeakHashMap<>();
    public static void incrementRad(ServerLevel level, BlockPos pos, double amount) {
        RADS.computeIfAbsent(level, l -> new HashMap<>()).merge(pos.immutable(), amount, Double::sum);
    }
}
