// Stand-in for the HBM Nuclear Tech base mod (barrel block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine.storage;
import com.hbm.blockentity.MachineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class FluidBarrelBlockEntity extends MachineBlockEntity {
    public FluidBarrelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 6); }
}
