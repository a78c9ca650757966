// Stand-in for the HBM Nuclear Tech base mod (pneumatic tubes), written for this project; not that program's code.
package com.hbm.blocks.network.pneumatic;
import com.hbm.blockentity.network.pneumatic.PneumaticTubeBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
public class PneumoTubeBlock extends Block implements EntityBlock {
    public PneumoTubeBlock(BlockBehaviour.Properties props) { super(props); }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new PneumaticTubeBlockEntity(pos, state); }
}
