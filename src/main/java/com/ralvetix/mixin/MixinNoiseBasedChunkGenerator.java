/*
 * Replaces the noise generator's carving step and extends its surface step. applyCarvers is
 * cancelled at its head and rebuilt around a single TerrainCarving of the chunk; the rebuild walks
 * the biomes of the surrounding chunks and seeds each carver the way the game does. buildSurface
 * gets a terrace pass at its tail whenever the settings register one. The two passes share nothing
 * except the generator and RandomState they read from the region.
 */
package com.ralvetix.mixin;

import com.ralvetix.world.gen.Terrace;
import com.ralvetix.world.gen.carver.TerrainCarver;
import com.ralvetix.world.gen.carver.TerrainCarving;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.CarvingMask;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.carver.WorldCarver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The two generator passes of the space bodies: carving through a {@link TerrainCarving} instead of the game's
 * carving step, and the terrace of the generator's noise settings raised on the finished surface.
 */
@Mixin(NoiseBasedChunkGenerator.class)
public class MixinNoiseBasedChunkGenerator {
    /**
     * Runs the carvers of the biomes around the chunk through one TerrainCarving of it, seeded as the game seeds them
     * (and as SurfaceCarving replays them). Space carvers carve through it; any other carver cuts into a mask, of which
     * the cells not already cut here become air.
     */
    @Inject(method = "applyCarvers", at = @At("HEAD"), cancellable = true)
    private void ralvetix$carve(WorldGenLevel region, long seed, RandomState random, BiomeManager biomes, StructureManager structures, ChunkAccess chunk, CallbackInfo ci) {
        // The region's level is the one this generator fills.
        NoiseBasedChunkGenerator generator = (NoiseBasedChunkGenerator) region.getLevel().getChunkSource().getGenerator();
        // Built once per chunk and handed to every carver in the loop below, in list order.
        TerrainCarving carving = new TerrainCarving(generator, chunk, random, chunk.getOrCreateNoiseChunk(c -> new NoiseChunk(random)),
            generator.generatorSettings().value().surfaceRule(), biomes::getBiome, null);
        BiomeResolver resolver = generator.getBiomeSource().createResolver(random.sampler());
        WorldgenRandom r = new WorldgenRandom(new LegacyRandomSource(0L));
        ChunkPos at = chunk.getPos();
        // Source chunks run from -8 to 8 on each axis, 17 by 17 = 289 of them, so a carver that
        // starts up to 8 chunks away can still reach this chunk.
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                ChunkPos from = new ChunkPos(at.x() + dx, at.z() + dz);
                // The biome comes from the source chunk's minimum corner at y 0.
                Holder<Biome> biome = resolver.getNoiseBiome(QuartPos.fromBlock(from.getMinBlockX()), 0, QuartPos.fromBlock(from.getMinBlockZ()));
                // Counts every carver in the biome's list, including those that do not start, so
                // each carver's seed is the world seed plus its position in that list; the third
                // carver, for example, uses seed + 2.
                int index = 0;
                for (Holder<WorldCarver> holder : generator.getBiomeGenerationSettings(biome).getCarvers()) {
                    WorldCarver carver = holder.value();
                    r.setLargeFeatureSeed(seed + index++, from.x(), from.z());
                    // Because each carver reseeds r, a carver that declines here does not shift
                    // the rolls of the next one.
                    if (!carver.isStartChunk(r)) continue;
                    if (carver instanceof TerrainCarver space) {
                        space.carve(carving, r, from);
                        continue;
                    }
                    // Each non-space carver gets a fresh mask covering the carving's minY to maxY.
                    CarvingMask raw = new CarvingMask(carving.minY(), carving.maxY());
                    carver.carve(carving, r, at, from, raw);
                    carving.unvisitedNativeCuts(raw).visit((x, z, minY, maxY) -> {
                        // Turns the inclusive span minY..maxY of each visited column to air,
                        // converting column indices to world coordinates through this chunk's
                        // position.
                        for (int y = minY; y <= maxY; y++) chunk.setBlockState(new BlockPos(at.getBlockX(x), y, at.getBlockZ(z)), Blocks.AIR.defaultBlockState());
                    });
                }
            }
        }
        // Cancelling skips the game's own applyCarvers body for every chunk this generator class
        // handles, so the carving done here is the only carving that happens.
        ci.cancel();
    }

    /** Raises the terrace registered for the generator's noise settings, if any, on the surface just built, then lays its cover. */
    @Inject(method = "buildSurface", at = @At("TAIL"))
    private void ralvetix$terrace(WorldGenLevel region, StructureManager structures, RandomState random, ChunkAccess chunk, CallbackInfo ci) {
        NoiseBasedChunkGenerator generator = (NoiseBasedChunkGenerator) region.getLevel().getChunkSource().getGenerator();
        // Keyed by the generator's noise settings holder; settings without a terrace return null
        // and leave the surface as it was built.
        Terrace terrace = Terrace.of(generator.generatorSettings());
        if (terrace == null) return;
        BiomeManager biomes = new BiomeManager(generator.getBiomeSource().createResolver(random.sampler()), BiomeManager.obfuscateSeed(region.getSeed()));
        terrace.raise(chunk, biomes, random).lay();
    }
}
