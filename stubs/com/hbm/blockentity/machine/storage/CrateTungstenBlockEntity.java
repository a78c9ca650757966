// Stand-in for the HBM Nuclear Tech base mod (crate block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine.storage;
import com.hbm.blockentity.MachineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class CrateTungstenBlockEntity extends MachineBlockEntity {
    public long heat;
    public void receiveLaserEnergy(ServerLevel level, BlockPos pos, long energy, Direction dir) { heat += energy; setChanged(); }
    public CrateTungstenBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 27); }
}
