// Stand-in for Minecraft (chunk generators), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
public abstract class ChunkGenerator {
    /**
     * Only the noise and flat types decode here. Minecraft's registry also holds the debug
     * generator.
     */
    public static final Codec<ChunkGenerator> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(Map.<String, MapCodec<? extends ChunkGenerator>>of("minecraft:noise", NoiseBasedChunkGenerator.CODEC, "minecraft:flat", FlatLevelSource.CODEC), o, false));
    protected final BiomeSource biomeSource;
    protected ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }
    public BiomeSource getBiomeSource() { return biomeSource; }
    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random);
    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random);
    public BiomeGenerationSettings getBiomeGenerationSettings(Holder<Biome> biome) { return biome.value().getGenerationSettings(); }
    /**
     * Every structure set is passed on here. Minecraft keeps only the sets that have a structure
     * whose biomes the biome source can produce.
     */
    public ChunkGeneratorStructureState createState(Registry<StructureSet> sets, RandomState random, long seed) { return new ChunkGeneratorStructureState(random, biomeSource, seed, sets.stream().map(sets::wrapAsHolder).toList()); }
    /** For each structure set that places at the chunk, its structures drawn by weight until one forms a start there. */
    public void createStructures(RegistryAccess registries, ChunkGeneratorStructureState state, StructureManager structures, ChunkAccess chunk, StructureTemplateManager templates, ResourceKey<Level> dimension) {
        ChunkPos pos = chunk.getPos();
        for (Holder<StructureSet> set : state.possibleStructureSets()) {
            if (!set.value().placement().isStructureChunk(state, pos.x(), pos.z())) continue;
            List<StructureSet.StructureSelectionEntry> left = new ArrayList<>(set.value().structures());
            WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
            random.setLargeFeatureSeed(state.levelSeed(), pos.x(), pos.z());
            while (!left.isEmpty()) {
                int roll = random.nextInt(left.stream().mapToInt(StructureSet.StructureSelectionEntry::weight).sum());
                StructureSet.StructureSelectionEntry entry = left.getFirst();
                for (StructureSet.StructureSelectionEntry e : left) if ((roll -= e.weight()) < 0) { entry = e; break; }
                if (tryGenerateStructure(entry, structures, registries, state.randomState(), templates, state.levelSeed(), chunk, pos, dimension, state.randomState().sampler())) break;
                left.remove(entry);
            }
        }
    }
    /** Forms the entry's structure at the chunk; a start with pieces is kept for the chunk. */
    private boolean tryGenerateStructure(StructureSet.StructureSelectionEntry entry, StructureManager structures, RegistryAccess registries, RandomState random, StructureTemplateManager templates, long seed, ChunkAccess chunk, ChunkPos pos, ResourceKey<Level> dimension, Climate.Sampler sampler) {
        Structure structure = entry.structure().value();
        StructureStart previous = structures.getStartForStructure(structure, chunk);
        StructureStart start = structure.generate(entry.structure(), dimension, registries, this, biomeSource, sampler, random, templates, seed, pos, previous == null ? 0 : previous.getReferences(), chunk, structure.biomes()::contains);
        if (start.isValid()) structures.setStartForStructure(structure, start, chunk);
        return start.isValid();
    }
    public abstract ChunkAccess fillFromNoise(RandomState random, StructureManager structures, ChunkAccess chunk);
    public abstract void buildSurface(WorldGenLevel region, StructureManager structures, RandomState random, ChunkAccess chunk);
    public abstract void applyCarvers(WorldGenLevel region, long seed, RandomState random, BiomeManager biomes, StructureManager structures, ChunkAccess chunk);
    /** Step by step, places the pieces reaching the chunk of the structures of that step, then the features of the chunk's biomes, each seeded from the level seed, the chunk, its index and its step. */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structures) {
        ChunkPos at = chunk.getPos();
        BlockPos origin = new BlockPos(at.getMinBlockX(), level.getMinY(), at.getMinBlockZ());
        Set<Holder<Biome>> biomes = new LinkedHashSet<>();
        // Biomes are sampled on a 4 by 4 grid at y 0 of this chunk. Minecraft gathers every biome
        // in the sections of this chunk and its eight neighbours.
        for (int qx = 0; qx < 4; qx++) for (int qz = 0; qz < 4; qz++) biomes.add(level.getBiome(new BlockPos(origin.getX() + QuartPos.toBlock(qx), 0, origin.getZ() + QuartPos.toBlock(qz))));
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        long seed = random.setDecorationSeed(level.getSeed(), origin.getX(), origin.getZ());
        BoundingBox box = new BoundingBox(at.getMinBlockX(), level.getMinY(), at.getMinBlockZ(), at.getMaxBlockX(), level.getMaxY(), at.getMaxBlockZ());
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            int index = 0;
            for (StructureStart start : structures.startsForStructure(at, s -> s.step() == step)) { random.setFeatureSeed(seed, index++, step.ordinal()); start.placeInChunk(level, structures, this, random, box, at); }
            Set<PlacedFeature> features = new LinkedHashSet<>();
            for (Holder<Biome> biome : biomes) if (biome.value() != null) { List<List<Holder<PlacedFeature>>> steps = biome.value().getGenerationSettings().features(); if (step.ordinal() < steps.size()) for (Holder<PlacedFeature> f : steps.get(step.ordinal())) features.add(f.value()); }
            index = 0;
            // The seed index is the feature's place among this chunk's features. Minecraft uses a
            // fixed per-step index for each feature, so its seeds do not shift with which biomes
            // are present.
            for (PlacedFeature feature : features) { random.setFeatureSeed(seed, index++, step.ordinal()); feature.place(level, this, random, origin); }
        }
    }
}
