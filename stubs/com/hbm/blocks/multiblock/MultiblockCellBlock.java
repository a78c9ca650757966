// Stand-in for the HBM Nuclear Tech base mod (multiblock cells), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
public class MultiblockCellBlock extends Block {
    public MultiblockCellBlock(BlockBehaviour.Properties properties) { super(properties); }
    public boolean bulkCellRelevant(BlockState state) { return true; }
    public boolean bulkSnapshotCell(BlockState state) { return true; }
}
