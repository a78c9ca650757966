// Stand-in for Minecraft (crop blocks), written for this project; not that program's code.
package net.minecraft.world.level.block;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
public class CropBlock extends VegetationBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);
    public CropBlock(Properties properties) { super(properties); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }
    protected IntegerProperty getAgeProperty() { return AGE; }
    public int getMaxAge() { return 7; }
    public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }
    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
    public boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) { return !isMaxAge(state); }
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) { return true; }
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) { level.setBlock(pos, getStateForAge(Math.min(getMaxAge(), getAge(state) + 2 + random.nextInt(4))), Block.UPDATE_CLIENTS); }
    /**
     * Growth here is a fixed 1 in 5 chance per random tick and ignores light. Minecraft requires
     * enough light and scales the chance by the surrounding farmland.
     */
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { if (!isMaxAge(state) && random.nextInt(5) == 0) level.setBlock(pos, getStateForAge(getAge(state) + 1), Block.UPDATE_CLIENTS); }
}
