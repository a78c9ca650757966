// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.gen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
public final class WorldgenHeight {
    public static int[] baseHeights(ChunkGenerator generator, LevelHeightAccessor height, RandomState random, BoundingBox box) {
        int w = box.maxX() - box.minX() + 1;
        int[] out = new int[w * (box.maxZ() - box.minZ() + 1)];
        for (int z = box.minZ(); z <= box.maxZ(); z++)
            for (int x = box.minX(); x <= box.maxX(); x++)
                out[(z - box.minZ()) * w + x - box.minX()] = generator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, height, random);
        return out;
    }
    public static int ground(ChunkAccess chunk, int x, int z) { return chunk.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x & 15, z & 15); }
    public static ChunkAccess heldChunk(WorldGenLevel level, int x, int z) { return level.getChunk(x >> 4, z >> 4); }
    public static void fillUnstructuredTerrain(Structure.GenerationContext context, ChunkAccess chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int minX = chunk.getPos().getMinBlockX(), minZ = chunk.getPos().getMinBlockZ();
        for (int x = minX; x < minX + 16; x++)
            for (int z = minZ; z < minZ + 16; z++) {
                int top = context.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
                for (int y = context.heightAccessor().getMinY(); y < top; y++) chunk.setBlockState(pos.set(x, y, z), Blocks.STONE.defaultBlockState());
            }
    }
}
