// Stand-in for Minecraft (flat generator), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import java.util.List;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
public class FlatLevelSource extends ChunkGenerator {
    private final List<BlockState> layers;
    public FlatLevelSource(BiomeSource biomeSource, List<BlockState> layers) { super(biomeSource); this.layers = layers; }
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) { return height.getMinY() + layers.size(); }
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) { return new NoiseColumn(height.getMinY(), layers.toArray(BlockState[]::new)); }
}
