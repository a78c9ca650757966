// Stand-in for the HBM Nuclear Tech base mod (capacitors), written for this project; not that program's code.
package com.hbm.blocks.machine.storage;
import com.hbm.blockentity.machine.storage.CapacitorBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
public class CapacitorBlock extends Block implements EntityBlock {
    public final long maxPower;
    public CapacitorBlock(long maxPower, BlockBehaviour.Properties props) { super(props); this.maxPower = maxPower; }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new CapacitorBlockEntity(pos, state); }
}
