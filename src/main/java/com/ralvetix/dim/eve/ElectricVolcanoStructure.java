/*
 * Decides where an electric volcano may start: a random spot near the chunk, only in the Eve
 * plains or mountains biome, and only where the ground is dry and at least height 62. When a spot
 * is accepted, it draws a seed from the context random and emits one ElectricVolcanoPiece at that
 * origin.
 */
package com.ralvetix.dim.eve;

import com.ralvetix.dim.eve.biome.BiomeGenBaseEve;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class ElectricVolcanoStructure extends Structure {

    public static final MapCodec<ElectricVolcanoStructure> CODEC = simpleCodec(ElectricVolcanoStructure::new);

    // Lowest surface height a volcano may be placed on.
    private static final int SILT_FROM = 62;

    public ElectricVolcanoStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        WorldgenRandom rand = context.random();
        // x and z land 8 to 23 blocks past the chunk's minimum corner, so a spot can fall in the
        // next chunk; for example, a chunk starting at x 0 gives x in 8..23.
        int x = chunk.getMinBlockX() + rand.nextInt(16) + 8;
        int z = chunk.getMinBlockZ() + rand.nextInt(16) + 8;

        // Biome lookups use quart coordinates, block >> 2, at quart y 0.
        int bx = QuartPos.fromBlock(x);
        int bz = QuartPos.fromBlock(z);
        Holder<Biome> biome = context.biomeResolver().getNoiseBiome(bx, 0, bz);
        if (!biome.is(BiomeGenBaseEve.evePlains.key) && !biome.is(BiomeGenBaseEve.eveMountains.key)) return Optional.empty();

        // Skip submerged spots: the floor must also be the topmost surface.
        int y = context.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.OCEAN_FLOOR_WG,
                context.heightAccessor(), context.randomState()) - 1;
        int top = context.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG,
                context.heightAccessor(), context.randomState()) - 1;
        // After the -1 both heights name the top block; if fluid covers the floor,
        // WORLD_SURFACE_WG is higher, top differs from y, and the spot is rejected.
        if (y < SILT_FROM || top != y) return Optional.empty();

        // This seed drives both the piece's bounding box and its cone.
        long seed = rand.nextLong();
        BlockPos origin = new BlockPos(x, y, z);
        return Optional.of(new GenerationStub(origin, builder -> builder.addPiece(new ElectricVolcanoPiece(origin, seed))));
    }

    @Override
    public StructureType<?> type() {
        return EveStructureTypes.ELECTRIC_VOLCANO.get();
    }
}
