// Stand-in for the HBM Nuclear Tech base mod (fluid networks), written for this project; not that program's code.
package com.hbm.api.fluidmk2;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
public class FluidFlushOutputs {
    public final FlushLanes lanes = new FlushLanes();
    public void provide(ServerLevel level, FluidTankHandler machine) {
        lanes.lanes.clear();
        machine.declareFlush(lanes);
        if (!(machine instanceof BlockEntity be)) return;
        for (Map.Entry<FluidTankNTM, FlushFaces> e : lanes.lanes.entrySet()) {
            FluidTankNTM tank = e.getKey();
            for (Direction d : e.getValue().faces) {
                if (tank.getFill() <= 0) break;
                if (level.getBlockEntity(be.getBlockPos().relative(d)) instanceof FluidTankHandler n && n != machine) {
                    long left = n.transferFluid(tank.getTankType(), DataComponentPatch.EMPTY, 0, tank.getFill());
                    tank.setFill((int) left);
                }
            }
        }
    }
}
