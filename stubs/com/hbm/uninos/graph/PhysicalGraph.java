// Stand-in for the HBM Nuclear Tech base mod (network graphs), written for this project; not that program's code.
package com.hbm.uninos.graph;
import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.blocks.CapabilityDependentShape;
import com.hbm.api.fluidmk2.FluidTankHandler;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;
public final class PhysicalGraph {
    /** An endpoint at pos takes an arm on each side with power contact and loses the others. */
    public static void redraw(BlockState state, ServerLevel level, BlockPos pos) {
        if (!(state.getBlock() instanceof CapabilityDependentShape.Endpoint e)) return;
        BlockState armed = state;
        for (Direction d : Direction.values()) armed = e.withPowerArm(armed, d, powerContact(level, pos.relative(d), d.getOpposite()));
        if (!armed.equals(state)) level.setBlock(pos, armed, Block.UPDATE_CLIENTS);
    }
    public static boolean powerContact(LevelReader level, BlockPos pos, Direction side) { return level.getBlockEntity(pos) instanceof EnergyHandler; }
    public static boolean fluidContact(LevelReader level, BlockPos pos, Direction side, Fluid fluid) {
        if (!(level.getBlockEntity(pos) instanceof FluidTankHandler h)) return false;
        for (FluidTankNTM t : h.getReceivingTanks()) if (t.getTankType() == fluid) return true;
        for (FluidTankNTM t : h.getSendingTanks()) if (t.getTankType() == fluid) return true;
        return false;
    }
    public static BlockState predictArm(BlockState state, BooleanProperty arm, BlockState neighbour, boolean joins) { return state.setValue(arm, joins); }
}
