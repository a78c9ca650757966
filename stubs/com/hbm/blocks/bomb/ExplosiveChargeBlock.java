// Stand-in for the HBM Nuclear Tech base mod (explosive charges), written for this project; not that program's code.
package com.hbm.blocks.bomb;
import com.hbm.interfaces.TriggerHandler;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public abstract class ExplosiveChargeBlock extends Block implements TriggerHandler {
    public ExplosiveChargeBlock(BlockBehaviour.Properties props) { super(props); }
}
