// Stand-in for the HBM Nuclear Tech base mod (engine block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
public class LPW2BlockEntity extends MachineBlockEntity {
    public LPW2BlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.LPW2.get(), pos, state, 0); }
}
