// Stand-in for Minecraft (level access), written for this project; not that program's code.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;
public interface LevelAccessor extends LevelReader, ScheduledTickAccess {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    RandomSource getRandom();
    Difficulty getDifficulty();
}
