// Stand-in for Minecraft (chunk generators), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
public abstract class ChunkGenerator {
    protected final BiomeSource biomeSource;
    protected ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }
    public BiomeSource getBiomeSource() { return biomeSource; }
    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random);
    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random);
    public BiomeGenerationSettings getBiomeGenerationSettings(Holder<Biome> biome) { return biome.value().getGenerationSettings(); }
    public ChunkGeneratorStructureState createState(Registry<StructureSet> sets, RandomState random, long seed) { return new ChunkGeneratorStructureState(random, biomeSource, seed, sets.stream().map(sets::wrapAsHolder).toList()); }
}
