// Stand-in for the HBM Nuclear Tech base mod (explosive charges), written for this project; not that program's code.
package com.hbm.blocks.bomb;
import com.hbm.interfaces.TriggerHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;
import org.jspecify.annotations.Nullable;
public abstract class ExplosiveChargeBlock extends Block implements TriggerHandler {
    public ExplosiveChargeBlock(BlockBehaviour.Properties props) { super(props); }
    /** A powered charge is set off on the server. */
    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
        if (!level.isClientSide() && level.hasNeighborSignal(pos)) trigger(level, pos, null);
    }
}
