// Stand-in for Minecraft (chunk sections), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
/**
 * A plain array, with unset cells read as air; Minecraft uses paletted containers.
 */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    public BlockState getBlockState(int x, int y, int z) { BlockState s = states[y << 8 | z << 4 | x]; return s == null ? Blocks.AIR.defaultBlockState() : s; }
    public BlockState setBlockState(int x, int y, int z, BlockState state) { BlockState old = getBlockState(x, y, z); states[y << 8 | z << 4 | x] = state; return old; }
}
