// Stand-in for the HBM Nuclear Tech base mod (fusion machines), written for this project; not that program's code.
package com.hbm.blocks.machine.fusion;
import com.hbm.blockentity.machine.fusion.FusionPorts;
import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
public abstract class FusionMachineBlock extends MultiblockCoreBlock implements TickingEntityBlock {
    public FusionMachineBlock(BlockBehaviour.Properties props) { super(props); }
    public List<FusionPorts.Port> links(BlockPos core, Direction facing) { return List.of(); }
}
