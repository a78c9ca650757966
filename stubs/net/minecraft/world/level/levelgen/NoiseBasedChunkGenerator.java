// Stand-in for Minecraft (noise generator), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.CarvingMask;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
public class NoiseBasedChunkGenerator extends ChunkGenerator {
    public static final MapCodec<NoiseBasedChunkGenerator> CODEC = MapCodec.of((v, m) -> {}, m -> new NoiseBasedChunkGenerator(BiomeSource.CODEC.decode(m.get("biome_source")), WorldDimensions.holder("worldgen/noise_settings", m.get("settings"), NoiseGeneratorSettings.CODEC)));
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
        BlockState[] states = new BlockState[height.getHeight()];
        for (int i = 0; i < states.length; i++) states[i] = at(random, x, height.getMinY() + i, z);
        return new NoiseColumn(height.getMinY(), states);
    }
    /** Solid where the final density is above 0, the sea below sea level, air elsewhere. */
    private BlockState at(RandomState random, int x, int y, int z) {
        NoiseGeneratorSettings s = settings.value();
        // Samples the final density at every block; Minecraft interpolates it over noise cells and
        // lets aquifers choose the fluids.
        return random.sample(random.router().finalDensity(), x, y, z) > 0 ? s.defaultBlock() : y < s.seaLevel() ? s.defaultFluid() : Blocks.AIR.defaultBlockState();
    }
    public ChunkAccess fillFromNoise(RandomState random, StructureManager structures, ChunkAccess chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y++) {
            pos.set(chunk.getPos().getBlockX(x), y, chunk.getPos().getBlockZ(z));
            BlockState s = at(random, pos.getX(), y, pos.getZ());
            // No heightmaps are kept here; Minecraft's generator updates the generation heightmaps
            // as it fills.
            if (!s.isAir()) chunk.setBlockState(pos, s);
        }
        return chunk;
    }
    public void buildSurface(WorldGenLevel region, StructureManager structures, RandomState random, ChunkAccess chunk) {
        BiomeManager biomes = new BiomeManager(biomeSource.createResolver(random.sampler()), BiomeManager.obfuscateSeed(region.getSeed()));
        random.surfaceSystem().buildSurface(random, new WorldGenerationContext(this, chunk.getHeightAccessorForGeneration()), biomes::getBiome, chunk, settings.value().surfaceRule(), settings.value().defaultBlock());
    }
    /** Each carver of the biomes of the chunks around starts by its odds, seeded from the level seed, its index and its chunk; the cells it carves become air. */
    public void applyCarvers(WorldGenLevel region, long seed, RandomState random, BiomeManager biomes, StructureManager structures, ChunkAccess chunk) {
        WorldGenerationContext context = new WorldGenerationContext(this, chunk.getHeightAccessorForGeneration());
        CarvingMask mask = new CarvingMask(chunk.getMinY(), chunk.getMaxY());
        BiomeResolver resolver = biomeSource.createResolver(random.sampler());
        WorldgenRandom r = new WorldgenRandom(new LegacyRandomSource(0L));
        ChunkPos at = chunk.getPos();
        for (int dx = -8; dx <= 8; dx++) for (int dz = -8; dz <= 8; dz++) {
            ChunkPos from = new ChunkPos(at.x() + dx, at.z() + dz);
            int index = 0;
            for (Holder<WorldCarver> carver : getBiomeGenerationSettings(resolver.getNoiseBiome(QuartPos.fromBlock(from.getMinBlockX()), 0, QuartPos.fromBlock(from.getMinBlockZ()))).getCarvers()) {
                r.setLargeFeatureSeed(seed + index++, from.x(), from.z());
                if (carver.value().isStartChunk(r)) carver.value().carve(context, r, at, from, mask);
            }
        }
        // Carved cells only become air; Minecraft's carvers set each cell themselves and put lava
        // below their lava level.
        mask.visit((x, z, minY, maxY) -> { for (int y = minY; y <= maxY; y++) chunk.setBlockState(new BlockPos(at.getBlockX(x), y, at.getBlockZ(z)), Blocks.AIR.defaultBlockState()); });
    }
}
