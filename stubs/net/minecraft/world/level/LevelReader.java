// Stand-in for Minecraft (level reading), written for this project; not that program's code.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
/**
 * getHeight scans the column from the top on every call instead of reading a stored heightmap as
 * Minecraft does.
 */
public interface LevelReader extends BlockGetter {
    boolean isClientSide();
    Holder<Biome> getBiome(BlockPos pos);
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    default int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= getMinY(); y--) if (type.isOpaque().test(getBlockState(p.set(x, y, z)))) return y + 1;
        return getMinY();
    }
}
