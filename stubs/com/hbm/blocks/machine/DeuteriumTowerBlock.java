// Stand-in for the HBM Nuclear Tech base mod (deuterium towers), written for this project; not that program's code.
package com.hbm.blocks.machine;
import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.interfaces.LookOverlayProvider;
import net.minecraft.world.level.block.state.BlockBehaviour;
public abstract class DeuteriumTowerBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider, CapabilityBlock {
    public DeuteriumTowerBlock(BlockBehaviour.Properties props) { super(props); }
}
