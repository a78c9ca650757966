// Stand-in for Minecraft (plant blocks), written for this project; not that program's code.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
public class VegetationBlock extends Block {
    public VegetationBlock(Properties properties) { super(properties); }
    /**
     * This accepts any ground, while Minecraft allows only dirt-tagged blocks and farmland.
     */
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return true; }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { BlockPos below = pos.below(); return mayPlaceOn(level.getBlockState(below), level, below); }
}
