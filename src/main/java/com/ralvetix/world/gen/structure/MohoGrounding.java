/*
 * Predicts the ground under a Moho anchor piece's footprint and checks whether that prediction
 * would move the anchor. upperHeights starts from the generator's base heights and world-surface
 * heights for each column, then replays the plate, plateau and basalt spike features of the first
 * feature step, in list order, to raise them. changesHeight averages that result, applies the
 * placement's height offset and the clamp, and compares it with the anchor's current minimum Y.
 * mayContainBiome decides whether a plateau column can fall in one of the feature's biomes.
 */
package com.ralvetix.world.gen.structure;

import com.hbm.world.WorldgenHash;
import com.hbm.world.feature.FractalSimplexNoise;
import com.hbm.world.gen.WorldgenHeight;
import com.hbm.world.gen.nbt.LegacyPlacement;
import com.hbm.world.structure.LegacyJigsawStructure;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.world.gen.CelestialBiomeSource;
import com.ralvetix.world.gen.feature.BasaltSpikesFeature;
import com.ralvetix.world.gen.feature.PlateauFeature;
import com.ralvetix.world.gen.feature.VoronoiPlatesFeature;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.FeatureSorter;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.synth.Noise;

/**
 * Estimates the ground under a Moho anchor piece, including the terrain raised by
 * the plate, plateau and basalt spike features of the first feature step.
 */
final class MohoGrounding {

    private MohoGrounding() {
    }

    static int[] upperHeights(Structure.GenerationContext context, PoolElementStructurePiece anchor,
            List<FeatureSorter.StepFeatureData> features) {
        BoundingBox box = anchor.getBoundingBox();
        // ground and surface are row-major over the box, with z outer and x inner, matching the
        // index used by every case below; surface uses WORLD_SURFACE_WG.
        int[] ground = WorldgenHeight.baseHeights(context.chunkGenerator(), context.heightAccessor(), context.randomState(), box);
        int[] surface = new int[ground.length];
        int index = 0;
        for (int z = box.minZ(); z <= box.maxZ(); z++) {
            for (int x = box.minX(); x <= box.maxX(); x++) {
                surface[index++] = context.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG,
                        context.heightAccessor(), context.randomState());
            }
        }
        // With no feature steps, the base heights are returned unchanged.
        if (features.isEmpty()) return ground;

        // Block-level biome lookups for the plate and spike checks, built from the level seed.
        BiomeManager biomes = new BiomeManager(context.biomeResolver(), BiomeManager.obfuscateSeed(context.seed()));
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Only the first step is replayed. featureIndex is each feature's position in that step's
        // list, and the spike replay uses it for its seed.
        List<PlacedFeature> raw = features.getFirst().features();
        for (int featureIndex = 0; featureIndex < raw.size(); featureIndex++) {
            PlacedFeature placed = raw.get(featureIndex);
            Feature<?> config = placed.feature().value();
            // Other features in the step are skipped; only these three types change the estimate.
            if (!(config instanceof VoronoiPlatesFeature) && !(config instanceof PlateauFeature)
                    && !(config instanceof BasaltSpikesFeature)) continue;
            // Any placement modifier stops grounding with an exception, so only features placed
            // straight at the chunk origin are replayed.
            if (!placed.placement().isEmpty()) throw new IllegalStateException("Moho grounding requires chunk-origin terrain: " + placed);

            switch (config) {
                case VoronoiPlatesFeature plates -> {
                    long seed = VoronoiPlatesFeature.domainSeed(context.seed(), SpaceDimensions.MOHO.identifier());
                    index = 0;
                    for (int z = box.minZ(); z <= box.maxZ(); z++) {
                        for (int x = box.minX(); x <= box.maxX(); x++) {
                            // The biome is tested at the plate's start Y, and a plate counts only
                            // when its top rises above that Y. Both arrays are only ever raised
                            // here.
                            if (plates.biomes().contains(biomes.getBiome(pos.set(x, plates.startY(), z)))) {
                                int top = VoronoiPlatesFeature.top(plates, seed, x, z);
                                if (top > plates.startY()) {
                                    ground[index] = Math.max(ground[index], top);
                                    surface[index] = Math.max(surface[index], top);
                                }
                            }
                            index++;
                        }
                    }
                }
                case PlateauFeature plateau -> {
                    FractalSimplexNoise field = new FractalSimplexNoise(WorldgenHash.domainSeed(
                            context.seed(), SpaceDimensions.MOHO.identifier(), plateau.domain()), 4);
                    index = 0;
                    for (int z = box.minZ(); z <= box.maxZ(); z++) {
                        for (int x = box.minX(); x <= box.maxX(); x++) {
                            // The plateau builds on the current surface, which already includes
                            // any plates from earlier in the list.
                            int base = surface[index] - 1;
                            int top = PlateauFeature.top(plateau, field, x, z, base);
                            int addition = top - base;
                            // With surface 71 the base is 70; a top of 75 adds 5, and the biome
                            // check spans block Y from the minimum Y plus 4 up to 75.
                            if (addition > 0 && mayContainBiome(context, plateau.biomes(), x, z,
                                    context.heightAccessor().getMinY() - 1 + addition, top)) {
                                ground[index] = Math.max(ground[index], top);
                                surface[index] = Math.max(surface[index], top);
                            }
                            index++;
                        }
                    }
                }
                case BasaltSpikesFeature spikes -> {
                    Noise noise = context.randomState().getOrCreateNoise(Noises.SURFACE);
                    for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
                            // Replays the feature's random sequence for the whole chunk.
                            WorldgenRandom random = new WorldgenRandom(new XoroshiroRandomSource(0));
                            // The decoration seed comes from the chunk's block origin, then the
                            // feature seed uses this feature's index and step 0.
                            long seed = random.setDecorationSeed(context.seed(), cx << 4, cz << 4);
                            random.setFeatureSeed(seed, featureIndex, 0);
                            // Columns run x outer and z inner. Every column that passes the biome
                            // and noise test draws a thickness, including columns outside the box,
                            // so the draws for the columns inside the box stay in sequence.
                            for (int x = cx << 4; x < (cx << 4) + 16; x++) {
                                for (int z = cz << 4; z < (cz << 4) + 16; z++) {
                                    if (!spikes.biomes().contains(biomes.getBiome(pos.set(x, context.heightAccessor().getMinY(), z)))
                                            || !BasaltSpikesFeature.growsAt(noise, x, z)) continue;
                                    // A thickness of 1 or less raises nothing; a thickness of 4
                                    // adds 3.
                                    int rise = Math.max(0, BasaltSpikesFeature.thickness(random) - 1);
                                    if (x >= box.minX() && x <= box.maxX() && z >= box.minZ() && z <= box.maxZ()) {
                                        index = (z - box.minZ()) * box.getXSpan() + x - box.minX();
                                        // The rise adds to the ground already raised by earlier
                                        // features, and surface is lifted to at least that level.
                                        ground[index] += rise;
                                        surface[index] = Math.max(surface[index], ground[index]);
                                    }
                                }
                            }
                        }
                    }
                }
                default -> throw new IllegalStateException(config.toString());
            }
        }
        return ground;
    }

    /** Whether the anchor's expected height from the given heights differs from its current minimum Y. */
    static boolean changesHeight(Structure.GenerationContext context, LegacyJigsawStructure structure,
            PoolElementStructurePiece anchor, int[] upperHeights) {
        long total = 0L;
        // Each height is capped at one above the accessor's maximum Y. With heights 70, 72 and 90
        // and a maximum Y of 79, the sum is 70 + 72 + 80 = 222, which averages to 74 before the
        // offset.
        for (int height : upperHeights) total += Math.min(height, context.heightAccessor().getMaxY() + 1);
        int upper = (int) (total / upperHeights.length) + ((LegacyPlacement) anchor.getElement()).heightOffset();
        // Flat level sources use the unclamped value; every other generator goes through the
        // structure's clampHeight.
        int expected = context.chunkGenerator() instanceof FlatLevelSource ? upper : structure.clampHeight(upper);
        return expected != anchor.getBoundingBox().minY();
    }

    private static boolean mayContainBiome(Structure.GenerationContext context, HolderSet<Biome> biomes,
            int x, int z, int minY, int maxY) {
        // Block Y is clamped to the accessor range and turned into quart Y as (y - 2) >> 2, with
        // one extra quart above. Block Y 5 to 40 checks quarts 0 through 10.
        int minQuartY = Mth.clamp(minY, context.heightAccessor().getMinY(), context.heightAccessor().getMaxY()) - 2 >> 2;
        int maxQuartY = (Mth.clamp(maxY, context.heightAccessor().getMinY(), context.heightAccessor().getMaxY()) - 2 >> 2) + 1;
        // Celestial biome sources are checked at quart Y 0 only.
        if (context.biomeSource() instanceof CelestialBiomeSource) maxQuartY = minQuartY = 0;

        // The same -2 shift applies horizontally, and a 2 by 2 block of quarts is tested: x 10
        // gives quarts 2 and 3, and x 0 gives -1 and 0 because the shift floors. The first match
        // returns true.
        int qx = (x - 2) >> 2;
        int qz = (z - 2) >> 2;
        for (int qy = minQuartY; qy <= maxQuartY; qy++) {
            for (int dx = 0; dx <= 1; dx++) {
                for (int dz = 0; dz <= 1; dz++) {
                    int x2 = qx + dx;
                    int z2 = qz + dz;
                    if (biomes.contains(context.biomeResolver().getNoiseBiome(x2, qy, z2))) return true;
                }
            }
        }
        return false;
    }
}
