// Stand-in for the HBM Nuclear Tech base mod (outgassing ores), written for this project; not that program's code.
package com.hbm.blocks.generic;
import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public class OutgasBlock extends Block {
    public final Supplier<? extends Block> gas;
    public final boolean onBreak;
    public OutgasBlock(BlockBehaviour.Properties props, Supplier<? extends Block> gas, boolean onBreak) { super(props); this.gas = gas; this.onBreak = onBreak; }
}
