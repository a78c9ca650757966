// Stand-in for the HBM Nuclear Tech base mod (network graph endpoints), written for this project; not that program's code.
package com.hbm.uninos.graph;
import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.api.fluidmk2.FluidTankHandler;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
public final class EndpointRegistry {
    public static final Set<Long> ENDPOINTS = new HashSet<>();
    public static void declareSelfIfEndpoint(ServerLevel level, BlockEntity be) { if (be instanceof EnergyHandler || be instanceof FluidTankHandler) ENDPOINTS.add(be.getBlockPos().asLong()); }
    public static void remove(ServerLevel level, BlockPos pos) { ENDPOINTS.remove(pos.asLong()); }
}
