// Stand-in for the HBM Nuclear Tech base mod (ticking entity blocks), written for this project; not that program's code.
package com.hbm.blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
public interface TickingEntityBlock extends EntityBlock {
    default boolean bulkTickingRelevant(BlockState state) { return true; }
}
