// Stand-in for the HBM Nuclear Tech base mod (capability blocks), written for this project; not that program's code.
package com.hbm.capability;
import net.minecraft.world.level.block.state.BlockState;
public interface CapabilityBlock {
    MachineCaps caps();
    default boolean bulkCapabilityRelevant(BlockState state) { return true; }
}
