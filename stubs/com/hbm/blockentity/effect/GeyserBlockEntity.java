// Stand-in for the HBM Nuclear Tech base mod (geyser block entities), written for this project; not that program's code.
package com.hbm.blockentity.effect;
import com.hbm.blockentity.BlockEntityTicks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class GeyserBlockEntity extends BlockEntity implements BlockEntityTicks {
    public int timer;
    public GeyserBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void tickServer() { timer++; }
}
