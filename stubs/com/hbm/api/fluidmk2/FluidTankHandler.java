// Stand-in for the HBM Nuclear Tech base mod (fluid networks), written for this project; not that program's code.
package com.hbm.api.fluidmk2;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;
public interface FluidTankHandler {
    default FluidTankNTM[] getReceivingTanks() { return new FluidTankNTM[0]; }
    default FluidTankNTM[] getSendingTanks() { return new FluidTankNTM[0]; }
    default void declareFlush(FlushLanes out) {}
    default long transferFluid(Fluid type, DataComponentPatch components, int pressure, long amount) {
        for (FluidTankNTM t : getReceivingTanks()) if (t.getTankType() == type) amount -= t.fill(type, (int) Math.min(amount, Integer.MAX_VALUE), false);
        return amount;
    }
}
