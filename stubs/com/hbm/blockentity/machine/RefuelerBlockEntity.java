// Stand-in for the HBM Nuclear Tech base mod (refueler block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class RefuelerBlockEntity extends MachineBlockEntity {
    public final FluidTankNTM tank = new FluidTankNTM(100);
    public RefuelerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 2); }
}
