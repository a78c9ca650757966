package com.ralvetix.world;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blocks.ModBlocks;
import com.ralvetix.TestHost;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.world.gen.density.BedrockFloor;
import com.ralvetix.world.gen.feature.EveSpikeFeature;
import com.ralvetix.world.gen.feature.MohoVentFeature;
import com.ralvetix.world.gen.structure.VolcanoPiece;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.junit.jupiter.api.Test;

/** World generation placing blocks in a level and a density function sampled as the generator samples it. */
class WorldGenTest {
    private final ServerLevel level = TestHost.server().overworld();

    private void put(int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 2);
    }

    private Block at(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    @Test
    void eveSpikeIsAConeSunkIntoTheGround() {
        put(0, 63, 0, Blocks.STONE);
        RandomSource full = new RandomSource(0L) {
            @Override
            public int nextInt(int bound) { return bound - 1; }
        };
        // Height 8 (all of max_height), foot radius 2, from three under the ground at 64.
        assertTrue(new EveSpikeFeature(Blocks.OBSIDIAN.defaultBlockState(), 8).place(level, null, full, new BlockPos(0, 100, 0)));
        for (int y = 61; y <= 71; y++) assertSame(Blocks.OBSIDIAN, at(0, y, 0), "y " + y);
        assertTrue(level.getBlockState(new BlockPos(0, 72, 0)).isAir());
        assertSame(Blocks.OBSIDIAN, at(2, 64, 0));
        assertTrue(level.getBlockState(new BlockPos(2, 64, 1)).isAir());
        assertTrue(level.getBlockState(new BlockPos(1, 71, 0)).isAir());
    }

    @Test
    void mohoVentsOnlyOnOpenMohoGround() {
        Block moho = ModBlocksSpace.MOHO_STONE.get();
        put(0, 64, 0, moho);   // below the range
        put(0, 66, 0, moho);   // open: becomes a vent
        put(0, 68, 0, ModBlocksSpace.MOHO_REGOLITH.get());
        put(0, 69, 0, Blocks.STONE); // covered: stays
        assertTrue(new MohoVentFeature().place(level, null, RandomSource.create(), new BlockPos(0, 70, 0)));
        assertSame(ModBlocks.GEYSIR_NETHER.get(), at(0, 66, 0));
        assertSame(Blocks.NETHERRACK, at(1, 66, 0));
        assertSame(Blocks.NETHERRACK, at(0, 65, -1));
        assertSame(ModBlocksSpace.MOHO_REGOLITH.get(), at(0, 68, 0));
        assertSame(moho, at(0, 64, 0));
        assertFalse(new MohoVentFeature().place(level, null, RandomSource.create(), new BlockPos(5, 70, 5)));
    }

    @Test
    void volcanoPieceRaisesAConeWithItsCoreOnTheSurface() {
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) put(x, 64, z, Blocks.STONE);
        VolcanoPiece piece = new VolcanoPiece(BlockPos.ZERO, 4, 0, 200, Blocks.GLOWSTONE.defaultBlockState(), Blocks.BASALT.defaultBlockState());
        piece.postProcess(level, null, null, RandomSource.create(1L), new BoundingBox(0, -64, 0, 15, 319, 15), new ChunkPos(0, 0), BlockPos.ZERO);
        // The centre column: 24 blocks of material from the surface block up, the core above them.
        for (int y = 64; y < 88; y++) assertSame(Blocks.BASALT, at(0, y, 0), "y " + y);
        assertSame(Blocks.GLOWSTONE, at(0, 89, 0));
        // Beyond radius and jitter the ground is untouched.
        assertSame(Blocks.STONE, at(15, 64, 15));
        assertTrue(level.getBlockState(new BlockPos(15, 65, 15)).isAir());
    }

    @Test
    void bedrockFloorThinsOutBetweenItsBounds() {
        BedrockFloor floor = new BedrockFloor(Identifier.fromNamespaceAndPath("ralvetix", "bedrock"), 0, 5);
        RandomState state = RandomState.create(null, 7L, new NoiseGeneratorSettings(null, null, null, 63));
        RandomState again = RandomState.create(null, 7L, new NoiseGeneratorSettings(null, null, null, 63));
        int low = 0, high = 0;
        for (int x = 0; x < 20; x++) for (int z = 0; z < 20; z++) {
            assertEquals(1F, state.sample(floor, x, 0, z));
            assertTrue(state.sample(floor, x, 5, z) < 0F);
            if (state.sample(floor, x, 1, z) > 0F) low++;
            if (state.sample(floor, x, 4, z) > 0F) high++;
            assertEquals(state.sample(floor, x, 2, z), again.sample(floor, x, 2, z));
        }
        // 0.8 and 0.2 of the 400 columns.
        assertTrue(low > 280 && low < 360, "y 1: " + low);
        assertTrue(high > 40 && high < 120, "y 4: " + high);
    }
}
