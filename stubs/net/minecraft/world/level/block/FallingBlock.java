// Stand-in for Minecraft (falling blocks), written for this project; not that program's code.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
public abstract class FallingBlock extends Block {
    public FallingBlock(Properties properties) { super(properties); }
    /**
     * Only air counts as free. Minecraft also lets blocks fall into fire, liquids and replaceable
     * blocks.
     */
    public static boolean isFree(BlockState state) { return state.isAir(); }
    public abstract int getDustColor(BlockState state, BlockGetter level, BlockPos pos);
}
