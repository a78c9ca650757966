// Stand-in for the HBM Nuclear Tech base mod (foundry moulds), written for this project; not that program's code.
package com.hbm.blocks.machine;
import com.hbm.blockentity.machine.FoundryMoldBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
public class FoundryMoldBlock extends Block implements EntityBlock {
    public FoundryMoldBlock(BlockBehaviour.Properties props) { super(props); }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new FoundryMoldBlockEntity(pos, state); }
}
