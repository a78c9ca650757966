// Stand-in for Minecraft (noise generator), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
public class NoiseBasedChunkGenerator extends ChunkGenerator {
    private final Holder<NoiseGeneratorSettings> settings;
    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) { super(biomeSource); this.settings = settings; }
    public Holder<NoiseGeneratorSettings> generatorSettings() { return settings; }
    public boolean stable(ResourceKey<NoiseGeneratorSettings> key) { return settings.is(key); }
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        NoiseColumn column = getBaseColumn(x, z, height, random);
        for (int y = height.getMaxY(); y >= height.getMinY(); y--) if (type.isOpaque().test(column.getBlock(y))) return y + 1;
        return height.getMinY();
    }
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {
        NoiseGeneratorSettings s = settings.value();
        BlockState[] states = new BlockState[height.getHeight()];
        for (int i = 0; i < states.length; i++) {
            int y = height.getMinY() + i;
            states[i] = random.sample(random.router().finalDensity(), x, y, z) > 0 ? s.defaultBlock() : y < s.seaLevel() ? s.defaultFluid() : Blocks.AIR.defaultBlockState();
        }
        return new NoiseColumn(height.getMinY(), states);
    }
}
