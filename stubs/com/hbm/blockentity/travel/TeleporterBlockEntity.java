// Stand-in for the HBM Nuclear Tech base mod (teleporter block entities), written for this project; not that program's code.
package com.hbm.blockentity.travel;
import com.hbm.blockentity.MachineBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class TeleporterBlockEntity extends MachineBlockEntity {
    public TeleporterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 0); }
}
