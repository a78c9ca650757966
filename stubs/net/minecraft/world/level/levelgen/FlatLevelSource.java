// Stand-in for Minecraft (flat generator), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
public class FlatLevelSource extends ChunkGenerator {
    /** settings: layers (block, height) from the bottom up, and the one biome. */
    public static final MapCodec<FlatLevelSource> CODEC = MapCodec.of((v, m) -> {}, m -> {
        Map<?, ?> s = (Map<?, ?>) m.get("settings");
        List<BlockState> layers = new ArrayList<>();
        for (Object o : (List<?>) s.get("layers")) { Map<?, ?> l = (Map<?, ?>) o; layers.addAll(Collections.nCopies(((Number) l.get("height")).intValue(), BlockState.CODEC.decode(Map.of("Name", l.get("block"))))); }
        return new FlatLevelSource(new FixedBiomeSource(WorldDimensions.holder("worldgen/biome", s.get("biome"), net.minecraft.world.level.biome.Biome.CODEC)), layers);
    });
    private final List<BlockState> layers;
    public FlatLevelSource(BiomeSource biomeSource, List<BlockState> layers) { super(biomeSource); this.layers = layers; }
    /**
     * Ignores the heightmap type and counts every layer; Minecraft's returns the top layer that
     * the type's predicate accepts.
     */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) { return height.getMinY() + layers.size(); }
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) { return new NoiseColumn(height.getMinY(), layers.toArray(BlockState[]::new)); }
    public ChunkAccess fillFromNoise(RandomState random, StructureManager structures, ChunkAccess chunk) {
        // Updates no heightmaps; Minecraft's fills the generation heightmaps as it sets each
        // layer.
        for (int i = 0; i < layers.size(); i++) for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) chunk.setBlockState(new BlockPos(chunk.getPos().getBlockX(x), chunk.getMinY() + i, chunk.getPos().getBlockZ(z)), layers.get(i));
        return chunk;
    }
    public void buildSurface(WorldGenLevel region, StructureManager structures, RandomState random, ChunkAccess chunk) {}
    public void applyCarvers(WorldGenLevel region, long seed, RandomState random, BiomeManager biomes, StructureManager structures, ChunkAccess chunk) {}
}
