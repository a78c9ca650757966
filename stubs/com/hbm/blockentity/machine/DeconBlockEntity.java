// Stand-in for the HBM Nuclear Tech base mod (decontaminator block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class DeconBlockEntity extends BlockEntity {
    public DeconBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
