// Stand-in for Minecraft (structures), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
public abstract class Structure {
    /** A structure of the type its "type" names. */
    public static final Codec<Structure> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(java.util.Map.of(), o, false));
    /**
     * Only biomes and step are read and kept here, while Minecraft's structure settings also carry
     * spawn overrides and terrain adaptation.
     */
    public record StructureSettings(HolderSet<Biome> biomes, GenerationStep.Decoration step) {
        /** The biomes a structure may start in and the feature step its pieces are placed in, beside its own fields. */
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(Biome.LIST_CODEC.fieldOf("biomes").forGetter(StructureSettings::biomes),
            Codec.STRING.xmap(s -> GenerationStep.Decoration.valueOf(s.toUpperCase(Locale.ROOT)), d -> d.name().toLowerCase(Locale.ROOT)).fieldOf("step").forGetter(StructureSettings::step)).apply(i, StructureSettings::new));
    }
    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, Climate.Sampler climateSampler, RandomState randomState, StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome, WorldgenRandom random) {
        public GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, Climate.Sampler climateSampler, RandomState randomState, StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
            this(registryAccess, chunkGenerator, biomeSource, climateSampler, randomState, structureTemplateManager, seed, chunkPos, heightAccessor, validBiome, seeded(seed, chunkPos));
        }
        private static WorldgenRandom seeded(long seed, ChunkPos pos) { WorldgenRandom r = new WorldgenRandom(new LegacyRandomSource(0L)); r.setLargeFeatureSeed(seed, pos.x(), pos.z()); return r; }
        public BiomeResolver biomeResolver() { return biomeSource.createResolver(climateSampler); }
    }
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder getPiecesBuilder() { StructurePiecesBuilder b = new StructurePiecesBuilder(); generator.accept(b); return b; }
    }
    protected final StructureSettings settings;
    protected Structure(StructureSettings settings) { this.settings = settings; }
    public HolderSet<Biome> biomes() { return settings.biomes(); }
    protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> i) { return StructureSettings.CODEC.forGetter(s -> s.settings); }
    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) { return StructureSettings.CODEC.xmap(factory, s -> s.settings); }
    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);
    public abstract StructureType<?> type();
    public GenerationStep.Decoration step() { return settings.step(); }
    /** The structure's point, if the biome there is one it may start in. */
    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        return findGenerationPoint(context).filter(s -> context.validBiome().test(context.biomeResolver().getNoiseBiome(QuartPos.fromBlock(s.position().getX()), QuartPos.fromBlock(s.position().getY()), QuartPos.fromBlock(s.position().getZ()))));
    }
    public StructureStart generate(Holder<Structure> self, ResourceKey<Level> dimension, RegistryAccess registries, ChunkGenerator generator, BiomeSource biomeSource, Climate.Sampler sampler, RandomState random, StructureTemplateManager templates, long seed, ChunkPos pos, int references, LevelHeightAccessor height, Predicate<Holder<Biome>> validBiome) {
        Optional<GenerationStub> stub = findValidGenerationPoint(new GenerationContext(registries, generator, biomeSource, sampler, random, templates, seed, pos, height, validBiome));
        // A point whose builder adds no pieces still gives a new start here rather than the shared
        // invalid one that Minecraft returns, though isValid is false for both.
        return stub.map(s -> new StructureStart(this, pos, references, s.getPiecesBuilder().build())).orElse(StructureStart.INVALID_START);
    }
}
