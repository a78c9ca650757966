/*
 * Checks world generation against a shared test server from TestHost, in two ways. Some tests
 * place features and pieces directly into the overworld or sample density functions. Others
 * generate whole chunks of each celestial body's level. Space bodies carve and terrace only
 * through mixin handlers, so the joined, terraced and formed helpers call those handlers by
 * reflection, on a chunk held at the status their injection point would see. The chunk cache then
 * carries the chunk on to later statuses. A chunk must be joined before it is requested at FULL,
 * so the terrace and the carving are already in it when its features run.
 */
package com.ralvetix.world;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blocks.ModBlocks;
import com.hbm.platform.BiomeInjection;
import com.hbm.world.structure.TemplateStructurePiece;
import com.mojang.serialization.JsonOps;
import com.ralvetix.TestHost;
import com.ralvetix.blocks.CoralBlock;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.ModBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.blocks.WaterPlantBlock;
import com.ralvetix.blocks.generic.RubberPlantBlock;
import com.ralvetix.dim.BiomeGenBaseCelestial;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.duna.MartianBaseStructure;
import com.ralvetix.dim.duna.biome.BiomeGenBaseDuna;
import com.ralvetix.dim.eve.ElectricVolcanoStructure;
import com.ralvetix.dim.laythe.WorldProviderLaythe;
import com.ralvetix.dim.tekto.biome.BiomeGenBaseTekto;
import com.ralvetix.mixin.MixinChunkGenerator;
import com.ralvetix.mixin.MixinNoiseBasedChunkGenerator;
import com.ralvetix.mixin.MixinRandomState;
import com.ralvetix.world.gen.CelestialBiomeSource;
import com.ralvetix.world.gen.density.BedrockFloor;
import com.ralvetix.world.gen.feature.EveSpikeFeature;
import com.ralvetix.world.gen.feature.MohoVentFeature;
import com.ralvetix.world.gen.structure.ChunkOddsPlacement;
import com.ralvetix.world.gen.structure.TiltedSpireStructure;
import com.ralvetix.world.gen.structure.VolcanoPiece;
import com.ralvetix.world.gen.structure.VolcanoStructure;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** World generation: the bodies' levels made from the shipped data at the start, their generator passes, and features and pieces placed in a level. */
class WorldGenTest {
    /**
     * The overworld of TestHost's server. The direct placement tests write blocks into it near the
     * origin, and the body tests reach every other dimension through its server.
     */
    private final ServerLevel level = TestHost.server().overworld();

    /**
     * Flag 2 sends the change to clients without updating neighbours, so the blocks a test lays
     * out do not react to one another before the feature runs.
     */
    private void put(int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 2);
    }

    /**
     * Compares only the block type, so state properties such as a log's axis never affect an
     * assertion.
     */
    private Block at(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    /**
     * A random source that always takes its largest choice makes the spike's size fixed, so exact
     * block positions can be asserted.
     */
    @Test
    void eveSpikeIsAConeSunkIntoTheGround() {
        put(0, 63, 0, Blocks.STONE);
        // Every nextInt(bound) returns bound - 1, the top of its range. For example, a height
        // drawn as nextInt(8) + 1 would come out as the full 8.
        RandomSource full = new RandomSource(0L) {
            @Override
            public int nextInt(int bound) { return bound - 1; }
        };
        // Height 8 (all of max_height), foot radius 2, from three under the ground at 64.
        assertTrue(new EveSpikeFeature(Blocks.OBSIDIAN.defaultBlockState(), 8).place(level, null, full, new BlockPos(0, 100, 0)));
        // From 61, three below the first air at 64, up to 71, which is 64 + 8 - 1. That makes 11
        // blocks in the centre column.
        for (int y = 61; y <= 71; y++) assertSame(Blocks.OBSIDIAN, at(0, y, 0), "y " + y);
        assertTrue(level.getBlockState(new BlockPos(0, 72, 0)).isAir());
        // At the ground line the foot reaches radius 2 along an axis. (2, 64, 1) lies at distance
        // √5 > 2, so it stays air and the foot is round rather than square.
        assertSame(Blocks.OBSIDIAN, at(2, 64, 0));
        assertTrue(level.getBlockState(new BlockPos(2, 64, 1)).isAir());
        // Near the tip the radius has shrunk to zero, so only the centre column holds obsidian at
        // 71.
        assertTrue(level.getBlockState(new BlockPos(1, 71, 0)).isAir());
    }

    /**
     * Four moho-related blocks are stacked in one column to show which one the vent picks: open to
     * the sky, inside the search range, and moho stone.
     */
    @Test
    void mohoVentsOnlyOnOpenMohoGround() {
        Block moho = ModBlocksSpace.MOHO_STONE.get();
        put(0, 64, 0, moho);   // below the range
        put(0, 66, 0, moho);   // open: becomes a vent
        put(0, 68, 0, ModBlocksSpace.MOHO_REGOLITH.get());
        put(0, 69, 0, Blocks.STONE); // covered: stays
        // The search starts at y 70 above the column and walks down. 66 is the highest moho stone
        // with air directly above it, because the regolith at 68 is covered by the stone at 69.
        assertTrue(new MohoVentFeature().place(level, null, RandomSource.create(), new BlockPos(0, 70, 0)));
        assertSame(ModBlocks.GEYSIR_NETHER.get(), at(0, 66, 0));
        // The vent is ringed by netherrack, both beside it and one level below, as (0, 65, -1)
        // shows.
        assertSame(Blocks.NETHERRACK, at(1, 66, 0));
        assertSame(Blocks.NETHERRACK, at(0, 65, -1));
        assertSame(ModBlocksSpace.MOHO_REGOLITH.get(), at(0, 68, 0));
        assertSame(moho, at(0, 64, 0));
        // A column at (5, 5) holds no open moho ground in range, so nothing is placed and place
        // reports false.
        assertFalse(new MohoVentFeature().place(level, null, RandomSource.create(), new BlockPos(5, 70, 5)));
    }

    /**
     * One flat stone layer at 64 across chunk 0,0 gives the cone a known surface to rise from.
     */
    @Test
    void volcanoPieceRaisesAConeWithItsCoreOnTheSurface() {
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) put(x, 64, z, Blocks.STONE);
        // The arguments are the centre, three numbers and the core and material states. The
        // assertions below fix the shape they produce for 4, 0, 200 with random seed 1.
        VolcanoPiece piece = new VolcanoPiece(BlockPos.ZERO, 4, 0, 200, Blocks.GLOWSTONE.defaultBlockState(), Blocks.BASALT.defaultBlockState());
        // The generator and structure manager are passed as null, so the piece writes through the
        // level alone. The box covers the whole chunk at full height, so no block of the cone is
        // clipped.
        piece.postProcess(level, null, null, RandomSource.create(1L), new BoundingBox(0, -64, 0, 15, 319, 15), new ChunkPos(0, 0), BlockPos.ZERO);
        // The centre column: 24 blocks of material from the surface block up, the core above them.
        for (int y = 64; y < 88; y++) assertSame(Blocks.BASALT, at(0, y, 0), "y " + y);
        // The core sits at 89, one above the last material block asserted at 87. The test leaves
        // 88 unchecked.
        assertSame(Blocks.GLOWSTONE, at(0, 89, 0));
        // Beyond radius and jitter the ground is untouched.
        assertSame(Blocks.STONE, at(15, 64, 15));
        assertTrue(level.getBlockState(new BlockPos(15, 65, 15)).isAir());
    }

    /**
     * The floor has bounds 0 and 5. It samples 1 at y 0 and below zero at y 5, and the share of
     * positive samples falls linearly in between.
     */
    @Test
    void bedrockFloorThinsOutBetweenItsBounds() {
        BedrockFloor floor = new BedrockFloor(Identifier.fromNamespaceAndPath("ralvetix", "bedrock"), 0, 5);
        // Two levels of the same seed sample it alike.
        RandomState state = random(SpaceDimensions.MUN), again = random(SpaceDimensions.DUNA);
        // These count positive samples over a 20 × 20 grid, 400 columns, at y 1 and y 4.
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

    /**
     * The chunk source's random state of a body, which holds the noise samplers built from the
     * level's seed.
     */
    private RandomState random(ResourceKey<Level> body) {
        return level.getServer().getLevel(body).getChunkSource().randomState();
    }

    /**
     * The ten bodies whose generators are checked one by one against their shipped noise settings.
     */
    private static final List<ResourceKey<Level>> BODIES = List.of(SpaceDimensions.MUN, SpaceDimensions.DUNA, SpaceDimensions.IKE, SpaceDimensions.EVE,
        SpaceDimensions.DRES, SpaceDimensions.MOHO, SpaceDimensions.MINMUS, SpaceDimensions.LAYTHE, SpaceDimensions.TEKTO, SpaceDimensions.THATMO);
    /**
     * An instance made directly, used only as the receiver for reflective handler calls. It is
     * shared by every test in the class.
     */
    private static final MixinNoiseBasedChunkGenerator JOINS = new MixinNoiseBasedChunkGenerator();

    /** The chunk after its surface, with the terrace's and the carvers' handlers run on it as their mixin runs them, at the tail of the surface step and instead of the carvers'. */
    private static ProtoChunk joined(ServerLevel level, int x, int z) throws Exception {
        // The chunk after its surface step with the terrace applied, so the carve handler sees the
        // same ground it would in a running game.
        ProtoChunk chunk = terraced(level, x, z);
        // The cancellable callback is named after applyCarvers, the step the carve handler stands
        // in for.
        CallbackInfo ci = new CallbackInfo("applyCarvers", true);
        handler(MixinNoiseBasedChunkGenerator.class, "ralvetix$carve").invoke(JOINS, level, level.getSeed(), level.getChunkSource().randomState(), level.getChunkSource().biomeManager(), new StructureManager(), chunk, ci);
        // The handler must cancel the callback, which is how it replaces the generator's own
        // carver pass.
        assertTrue(ci.isCancelled());
        // The chunk was only generated to SURFACE and the handler did the carving. Marking it
        // CARVERS makes the next getChunk carry on from there instead of running carvers again.
        chunk.setPersistedStatus(ChunkStatus.CARVERS);
        return chunk;
    }

    private static ProtoChunk terraced(ServerLevel level, int x, int z) throws Exception {
        // Below FULL the cache hands out a ProtoChunk, so the cast holds for the SURFACE status
        // asked for here.
        ProtoChunk chunk = (ProtoChunk) level.getChunkSource().getChunk(x, z, ChunkStatus.SURFACE, true);
        // The callback is not cancellable, since the terrace handler runs at the tail of
        // buildSurface and adds to its result rather than replacing it.
        handler(MixinNoiseBasedChunkGenerator.class, "ralvetix$terrace").invoke(JOINS, level, new StructureManager(), level.getChunkSource().randomState(), chunk, new CallbackInfo("buildSurface", false));
        return chunk;
    }

    /**
     * Takes the first declared method with the name, with no check of parameters, and throws
     * NoSuchElementException if there is none. setAccessible lets private handlers be invoked.
     */
    private static Method handler(Class<?> mixin, String name) {
        Method m = java.util.Arrays.stream(mixin.getDeclaredMethods()).filter(h -> h.getName().equals(name)).findFirst().orElseThrow();
        m.setAccessible(true);
        return m;
    }

    private static BiomeGenBaseCelestial celestial(Holder<Biome> biome) {
        // Scans ids 0 to 255 of the celestial table for the entry whose key matches the holder. It
        // throws an AssertionError naming the biome when no celestial biome matches.
        for (int id = 0; id < 256; id++) if (BiomeGenBaseCelestial.getBiomeOrNull(id) instanceof BiomeGenBaseCelestial b && biome.is(b.key)) return b;
        throw new AssertionError(biome.getRegisteredName());
    }

    @Test
    void everyBodyGeneratesFromItsData() throws Exception {
        for (ResourceKey<Level> body : BODIES) {
            ServerLevel world = level.getServer().getLevel(body);
            NoiseBasedChunkGenerator generator = (NoiseBasedChunkGenerator) world.getChunkSource().getGenerator();
            // The generator's settings must be the noise settings registered under the body's own
            // identifier.
            assertTrue(generator.stable(ResourceKey.create(Registries.NOISE_SETTINGS, body.identifier())), body.toString());
            assertInstanceOf(CelestialBiomeSource.class, generator.getBiomeSource());
            // Chunk 0,0 is joined before any checks, so bedrock, stone and top block are read
            // after both handlers have run.
            ProtoChunk chunk = joined(world, 0, 0);
            // The noise leaves the body's stone above the bedrock floor and air at the top; the surface rules top each column with its biome's top block.
            assertSame(Blocks.BEDROCK, chunk.getBlockState(new BlockPos(8, 0, 8)).getBlock(), body.toString());
            assertSame(generator.generatorSettings().value().defaultBlock(), chunk.getBlockState(new BlockPos(8, 5, 8)), body.toString());
            assertTrue(chunk.getBlockState(new BlockPos(8, 255, 8)).isAir());
            // OCEAN_FLOOR_WG skips fluids, so minus one is the highest solid block even under a
            // sea, which is where the top block goes.
            BlockPos top = new BlockPos(8, chunk.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, 8, 8) - 1, 8);
            assertSame(celestial(world.getBiome(top)).topBlock, chunk.getBlockState(top).getBlock(), body.toString());
            // Taking the joined chunk to FULL and reading the same state back through the level
            // shows the joined ProtoChunk is the one the level ends up holding.
            world.getChunkSource().getChunk(0, 0, ChunkStatus.FULL, true);
            assertSame(chunk.getBlockState(new BlockPos(8, 0, 8)), world.getBlockState(new BlockPos(8, 0, 8)));
        }
        // Moho's biomes place their vents on the open ground.
        ServerLevel moho = level.getServer().getLevel(SpaceDimensions.MOHO);
        // Chunk 1,0 is joined next to the already finished 0,0. The scan covers x 0 to 31, both
        // chunks, so a vent on either side of their shared edge is counted.
        joined(moho, 1, 0);
        moho.getChunkSource().getChunk(1, 0, ChunkStatus.FULL, true);
        int vents = 0;
        for (int x = 0; x < 32; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < 256; y++) if (moho.getBlockState(new BlockPos(x, y, z)).is(ModBlocks.GEYSIR_NETHER.get())) vents++;
        assertTrue(vents > 0);
    }

    @Test
    void eveSeismicCracksKeepTheBedrockFloorUnderTheirLavaWhereThePlatesLeaveThemOpen() throws Exception {
        ServerLevel eve = level.getServer().getLevel(SpaceDimensions.EVE);
        // The 3 × 3 ring around chunk 104,104 is joined first, so every chunk the centre's later
        // steps reach is carved through the join and not through the generator's applyCarvers.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) joined(eve, 104 + dx, 104 + dz);
        eve.getChunkSource().getChunk(104, 104, ChunkStatus.FULL, true);
        // On a plate's border the crack empties its columns to the floor, keeping the bedrock at y 0 and filling three blocks of lava above it.
        int cracks = 0;
        // Chunk 104 spans blocks 104 × 16 = 1664 through 1679 on both axes.
        for (int x = 1664; x < 1680; x++) for (int z = 1664; z < 1680; z++) {
            assertSame(Blocks.BEDROCK, eve.getBlockState(new BlockPos(x, 0, z)).getBlock());
            boolean crack = true;
            // A crack column has lava at y 1 to 3, anything at y 4 and only air from 5 up. One
            // failing block clears the flag for the whole column.
            for (int y = 1; y < 256; y++) { var s = eve.getBlockState(new BlockPos(x, y, z)); crack &= y <= 3 ? s.is(Blocks.LAVA) : y == 4 || s.isAir(); }
            if (crack) cracks++;
        }
        assertTrue(cracks > 0);
        // Inside a plate, the plate fills the emptied column from the floor to its rim at 60, where the ground stood at 66.
        for (int y = 1; y <= 60; y++) assertSame(TerrainBlocksSpace.EVE_ROCK.get(), eve.getBlockState(new BlockPos(1670, y, 1669)).getBlock(), "y " + y);
        assertTrue(eve.getBlockState(new BlockPos(1670, 61, 1669)).isAir());
    }

    @Test
    void spaceCarversCarveOnlyThroughTheirJoin() throws Exception {
        ServerLevel mun = level.getServer().getLevel(SpaceDimensions.MUN);
        ChunkGenerator generator = mun.getChunkSource().getGenerator();
        // A chunk left at SURFACE, never joined, to show the generator's own carver step refuses
        // it.
        ChunkAccess plain = mun.getChunkSource().getChunk(5, 5, ChunkStatus.SURFACE, true);
        // Called directly, the generator's applyCarvers throws IllegalStateException for a space
        // body, so carving can only happen through the join's handler.
        assertThrows(IllegalStateException.class, () -> generator.applyCarvers(mun, mun.getSeed(), mun.getChunkSource().randomState(), mun.getChunkSource().biomeManager(), new StructureManager(), plain));
        // Through the join, some chunk near the origin has a cave cut into its rock.
        int cut = 0;
        // Tries chunks 0 to 7 along z 1 and stops at the first whose solid count drops once
        // joined.
        for (int x = 0; x < 8 && cut == 0; x++) {
            ChunkAccess before = mun.getChunkSource().getChunk(x, 1, ChunkStatus.SURFACE, true);
            // Counts before joining, because joined works on the same cached chunk and changes it
            // in place.
            int solid = solid(before);
            cut = solid - solid(joined(mun, x, 1));
        }
        assertTrue(cut > 0);
    }

    @Test
    void ravinesExperimentalCavesAndRootsCarveThroughTheirJoin() throws Exception {
        // Chunks only the one carver reaches: Duna's lowland ravine cuts a gorge, Eve's mountain experimental cave a tunnel.
        ServerLevel duna = level.getServer().getLevel(SpaceDimensions.DUNA), eve = level.getServer().getLevel(SpaceDimensions.EVE);
        // Chunk -1,8 on Duna and chunk 3,-2 on Eve are picked because only the one carver reaches
        // each. Losing more than 500 blocks marks a gorge rather than a small cave.
        int rock = solid(duna.getChunkSource().getChunk(-1, 8, ChunkStatus.SURFACE, true));
        assertTrue(rock - solid(joined(duna, -1, 8)) > 500);
        rock = solid(eve.getChunkSource().getChunk(3, -2, ChunkStatus.SURFACE, true));
        assertTrue(rock - solid(joined(eve, 3, -2)) > 0);
        // Laythe's island roots fill their tunnels with root.
        ProtoChunk roots = joined(level.getServer().getLevel(SpaceDimensions.LAYTHE), 3, -2);
        int root = 0;
        // The index unpacks as x = i & 15, z = i >> 4 & 15, y = i >> 8. Chunk 3,-2 starts at block
        // x 48 and z -32, so the loop covers its whole column from y 0 to 255.
        for (int i = 0; i < 16 * 16 * 256; i++) if (roots.getBlockState(new BlockPos(48 + (i & 15), i >> 8, -32 + (i >> 4 & 15))).is(TerrainBlocksSpace.LAYTHE_ROOT.get())) root++;
        assertTrue(root > 0);
    }

    /**
     * Anything but air counts, fluids included, so a carver that fills its cut with lava or water
     * does not lower this count for those blocks.
     */
    private static int solid(ChunkAccess chunk) {
        int n = 0;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y++) if (!chunk.getBlockState(new BlockPos(chunk.getPos().getBlockX(x), y, chunk.getPos().getBlockZ(z))).isAir()) n++;
        return n;
    }

    @Test
    void plateausAndSpikesBuildOnTheGroundOfTheirBiomes() throws Exception {
        // Each body's biome, and the block its feature builds where its joined chunk held air.
        Map<ResourceKey<Level>, List<String>> features = Map.of(SpaceDimensions.DRES, List.of("ralvetix:dres_plains", "ralvetix:dres_rock"),
            SpaceDimensions.TEKTO, List.of("ralvetix:tekto_halogen_hills", "hbm:basalt"));
        // Dres and Tekto each name a biome and the block their feature builds in it.
        for (Map.Entry<ResourceKey<Level>, List<String>> body : features.entrySet()) {
            ServerLevel world = level.getServer().getLevel(body.getKey());
            ResourceKey<Biome> biome = ResourceKey.create(Registries.BIOME, Identifier.parse(body.getValue().get(0)));
            int x = 0;
            while (!world.getBiome(new BlockPos(x * 16 + 8, 64, 8)).is(biome)) x++;
            ChunkAccess chunk = joined(world, x, 0);
            // Records every air position after the join but before features, so a match later can
            // only be something the feature built, not ground the noise had already made.
            List<BlockPos> open = new ArrayList<>();
            for (int i = 0; i < 16 * 16 * 256; i++) {
                // Uses the same packing as the root count, with the chunk offset x × 16 on x and z
                // fixed to chunk row 0.
                BlockPos pos = new BlockPos(x * 16 + (i & 15), i >> 8, i >> 4 & 15);
                if (chunk.getBlockState(pos).isAir()) open.add(pos);
            }
            ChunkAccess full = world.getChunkSource().getChunk(x, 0, ChunkStatus.FULL, true);
            Block built = BuiltInRegistries.BLOCK.getValue(Identifier.parse(body.getValue().get(1)));
            assertTrue(open.stream().anyMatch(pos -> full.getBlockState(pos).is(built)), body.getValue()::toString);
        }
    }

    @Test
    void surfaceRulesTopMohoHighlandsByChanceAndEvePlainsBySeaDepth() {
        // A quarter of the highlands' tops are regolith, the rest their stone.
        ChunkAccess highlands = level.getServer().getLevel(SpaceDimensions.MOHO).getChunkSource().getChunk(0, 7, ChunkStatus.SURFACE, true);
        // Chunk 0,7 covers z 112 to 127. The index gives x = i >> 4 and z = i & 15 within it.
        int regolith = 0;
        for (int i = 0; i < 256; i++) {
            Block top = highlands.getBlockState(new BlockPos(i >> 4, highlands.getHeight(Heightmap.Types.WORLD_SURFACE_WG, i >> 4, i & 15) - 1, 112 + (i & 15))).getBlock();
            if (top == ModBlocksSpace.MOHO_REGOLITH.get()) regolith++;
            else assertSame(ModBlocksSpace.MOHO_STONE.get(), top);
        }
        // A quarter of 256 tops is 64. The bounds 32 and 96 allow for chance.
        assertTrue(regolith > 32 && regolith < 96, "regolith " + regolith);
        // Eve's plains are rock from the sea's level up and silt on its floor below.
        ChunkAccess plains = level.getServer().getLevel(SpaceDimensions.EVE).getChunkSource().getChunk(0, -160, ChunkStatus.SURFACE, true);
        int silt = 0;
        for (int i = 0; i < 256; i++) {
            // The floor is the highest solid block under any water. Columns at 63 or above stand
            // out of the sea and must be rock.
            int floor = plains.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, i >> 4, i & 15) - 1;
            // Chunk 0,-160 starts at block z -2560.
            Block top = plains.getBlockState(new BlockPos(i >> 4, floor, -2560 + (i & 15))).getBlock();
            if (floor >= 63) assertSame(TerrainBlocksSpace.EVE_ROCK.get(), top);
            else if (top == TerrainBlocksSpace.EVE_SILT.get()) silt++;
        }
        assertTrue(silt > 0);
    }

    @Test
    void tektoRiverFloorsTakeTheirSandUnderTheSolidSea() throws Exception {
        // MixinRandomState's handler, at the return of RandomState.create, on the level's own state.
        ServerLevel tekto = level.getServer().getLevel(SpaceDimensions.TEKTO);
        NoiseGeneratorSettings settings = ((NoiseBasedChunkGenerator) tekto.getChunkSource().getGenerator()).generatorSettings().value();
        // The handler is static, so the receiver is null. The callback carries the level's own
        // random state as its return value, so the handler alters the state the chunk source
        // already holds.
        handler(MixinRandomState.class, "ralvetix$solidSea").invoke(null, null, tekto.getSeed(), settings, new CallbackInfoReturnable<>("create", false, tekto.getChunkSource().randomState()));
        // Under the ccl sea, up to ten blocks deep, each floor is topped with the river's and the sands' vinyl sand, the sea not counted as stone over it.
        ChunkAccess river = tekto.getChunkSource().getChunk(-128, 56, ChunkStatus.SURFACE, true);
        for (int i = 0; i < 256; i++) {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(-2048 + (i >> 4), 62, 896 + (i & 15));
            while (river.getBlockState(pos).is(TerrainBlocksSpace.CCL_BLOCK.get())) pos.move(0, -1, 0);
            assertSame(TerrainBlocksSpace.VINYL_SAND.get(), river.getBlockState(pos).getBlock(), pos::toString);
        }
    }

    @Test
    void dunaHillsAreTerracedUnderSandThroughTheirJoin() throws Exception {
        ServerLevel duna = level.getServer().getLevel(SpaceDimensions.DUNA);
        int x = 0;
        while (!duna.getBiome(new BlockPos(x * 16 + 8, 64, 8)).is(BiomeGenBaseDuna.dunaHills.key)) x++;
        ChunkAccess chunk = duna.getChunkSource().getChunk(x, 0, ChunkStatus.SURFACE, true);
        int[] before = new int[256];
        // Surface heights before the terrace, one for each column. The index gives x = i >> 4 and
        // z = i & 15.
        for (int i = 0; i < 256; i++) before[i] = chunk.getHeight(Heightmap.Types.WORLD_SURFACE_WG, i >> 4, i & 15);
        // terraced fetches the same cached chunk and changes it in place, so chunk now reflects
        // the terrace.
        terraced(duna, x, 0);
        int raised = 0;
        for (int i = 0; i < 256; i++) {
            int after = chunk.getHeight(Heightmap.Types.WORLD_SURFACE_WG, i >> 4, i & 15);
            // The terrace only adds ground and never lowers a column.
            assertTrue(after >= before[i]);
            // Raised columns are capped with sand, the hills' own top being rock.
            if (after > before[i]) { raised++; assertSame(ModBlocksSpace.DUNA_SANDS.get(), chunk.getBlockState(new BlockPos(chunk.getPos().getBlockX(i >> 4), after - 1, chunk.getPos().getBlockZ(i & 15))).getBlock()); }
        }
        assertTrue(raised > 0);
    }

    /**
     * An empty anonymous subclass gives the handler a receiver instance. It is shared by every
     * call to formed.
     */
    private static final MixinChunkGenerator GROUNDING = new MixinChunkGenerator() {};

    /** The start of the set's structure in the first chunk, row by row from the origin, where it forms through the chunks' structure step; MixinChunkGenerator's handler runs first where its mixin would, at the head of the generator's tryGenerateStructure for each chunk the set places at. */
    private static StructureStart formed(ServerLevel body, String name) throws Exception {
        ServerChunkCache cache = body.getChunkSource();
        ChunkGeneratorStructureState state = cache.getGeneratorState();
        // Looks up the set by its ralvetix registry name among those the generator state can
        // place. It throws if the dimension has no such set.
        StructureSet set = state.possibleStructureSets().stream().filter(h -> h.getRegisteredName().equals("ralvetix:" + name)).findFirst().orElseThrow().value();
        // Scans chunks 0 to 63 on both axes, x = i % 64 and z = i / 64, row by row from the
        // origin. It stops at the first chunk holding a start.
        for (int i = 0; i < 64 * 64; i++) {
            // EMPTY is enough to give the placement a chunk position before any structure step has
            // run.
            ChunkAccess chunk = cache.getChunk(i % 64, i / 64, ChunkStatus.EMPTY, true);
            boolean placed = set.placement().isStructureChunk(state, chunk.getPos().x(), chunk.getPos().z());
            if (placed) {
                CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("tryGenerateStructure", true);
                // The handler gets the arguments tryGenerateStructure receives, the first
                // structure of the set among them, and runs before the chunk reaches
                // STRUCTURE_STARTS, as it would at the head of that method.
                handler(MixinChunkGenerator.class, "ralvetix$avoidTerrain").invoke(GROUNDING, set.structures().getFirst(), body.structureManager(), body.registryAccess(), cache.randomState(), body.getServer().getStructureManager(), state.levelSeed(), chunk, chunk.getPos(), body.dimension(), cache.randomState().sampler(), cir);
                // At a placed chunk the handler must let the structure through. If it cancelled,
                // no start could form there.
                assertFalse(cir.isCancelled());
            }
            cache.getChunk(chunk.getPos().x(), chunk.getPos().z(), ChunkStatus.STRUCTURE_STARTS, true);
            StructureStart start = body.structureManager().getStartForStructure(set.structures().getFirst().structure().value(), chunk);
            // Any start found must sit where the placement said yes, so a start in another chunk
            // fails the test.
            if (start != null) { assertTrue(placed); return start; }
        }
        throw new AssertionError(name + " forms nowhere");
    }

    /** The start's box, each chunk it reaches generated in full through the joins. */
    private static BoundingBox generated(ServerLevel body, StructureStart start) throws Exception {
        BoundingBox box = start.getBoundingBox();
        // Shifting by 4 turns block bounds into chunk coordinates, with negative ones rounded
        // down. Each chunk is joined before it is taken to FULL so that it is carved and terraced
        // through the handlers.
        for (int x = box.minX() >> 4; x <= box.maxX() >> 4; x++) for (int z = box.minZ() >> 4; z <= box.maxZ() >> 4; z++) { joined(body, x, z); body.getChunkSource().getChunk(x, z, ChunkStatus.FULL, true); }
        return box;
    }

    private static Block top(ServerLevel body, BoundingBox box) {
        // Starts at the level's top above the box's centre and walks down through air. It returns
        // the first block that is not air, which is the structure's highest block if it stands
        // there.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos((box.minX() + box.maxX()) / 2, body.getMaxY(), (box.minZ() + box.maxZ()) / 2);
        while (body.getBlockState(pos).isAir()) pos.move(0, -1, 0);
        return body.getBlockState(pos).getBlock();
    }

    @Test
    void mohoAndEveHoldTheirVolcanoesWhereTheirSetsPlaceThem() throws Exception {
        // The handler's target is the generator's own method.
        Method target = java.util.Arrays.stream(ChunkGenerator.class.getDeclaredMethods()).filter(m -> m.getName().equals("tryGenerateStructure")).findFirst().orElseThrow();
        // Ties the handler's injection target to the generator's real tryGenerateStructure by name
        // and descriptor. A change to that method's signature fails here rather than leaving the
        // handler without a target.
        assertEquals(handler(MixinChunkGenerator.class, "ralvetix$avoidTerrain").getAnnotation(Inject.class).method()[0], target.getName() + Type.getMethodDescriptor(target));
        ServerLevel moho = level.getServer().getLevel(SpaceDimensions.MOHO), eve = level.getServer().getLevel(SpaceDimensions.EVE);
        // Moho's cone is placed over the chunks it reaches, its lava core topping its centre.
        assertSame(Blocks.LAVA, top(moho, generated(moho, formed(moho, "volcano"))));
        // Eve's electric volcano holds its charged geysir on its crater's floor, open to the sky.
        assertSame(TerrainBlocksSpace.GEYSIR_ELECTRIC.get(), top(eve, generated(eve, formed(eve, "electric_volcano"))));
    }

    @Test
    void minmusHighlandsChunksHoldTheirSpiresAboveTheGround() throws Exception {
        ServerLevel minmus = level.getServer().getLevel(SpaceDimensions.MINMUS);
        BoundingBox box = formed(minmus, "tilted_spire").getBoundingBox();
        // The chunk under the middle of the spire's box, found by shifting the centre's block
        // coordinates down by 4.
        ChunkPos origin = new ChunkPos((box.minX() + box.maxX()) / 2 >> 4, (box.minZ() + box.maxZ()) / 2 >> 4);
        joined(minmus, origin.x(), origin.z());
        ChunkAccess chunk = minmus.getChunkSource().getChunk(origin.x(), origin.z(), ChunkStatus.FULL, true);
        ChunkGenerator generator = minmus.getChunkSource().getGenerator();
        boolean standing = false;
        for (int x = origin.getMinBlockX(); x <= origin.getMaxBlockX(); x++) for (int z = origin.getMinBlockZ(); z <= origin.getMaxBlockZ(); z++)
            standing |= !chunk.getBlockState(new BlockPos(x, generator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, minmus, minmus.getChunkSource().randomState()), z)).isAir();
        assertTrue(standing);
    }

    @Test
    void structureSetsPlaceTheirStructuresByChunkOdds() {
        Map<String, Class<?>> types = Map.of("volcano", VolcanoStructure.class, "tilted_spire", TiltedSpireStructure.class, "electric_volcano", ElectricVolcanoStructure.class, "martian_base", MartianBaseStructure.class);
        types.forEach((name, type) -> {
            // Each set is decoded from its shipped JSON through StructureSet's codec, not taken
            // from a running level.
            StructureSet set = WorldDimensions.holder("worldgen/structure_set", "ralvetix:" + name, StructureSet.CODEC).value();
            assertInstanceOf(ChunkOddsPlacement.class, set.placement(), name);
            assertInstanceOf(type, set.structures().getFirst().structure().value(), name);
        });
    }

    @Test
    void overworldInjectionsNameShippedFeatures() {
        int named = 0;
        for (BiomeInjection.Injection injection : BiomeInjection.INJECTIONS) for (ResourceKey<PlacedFeature> key : injection.features()) {
            // Injections naming other namespaces are skipped, since only ralvetix features are
            // shipped here.
            if (!key.identifier().getNamespace().equals("ralvetix")) continue;
            Map<?, ?> placed = (Map<?, ?>) JsonOps.resource("data/ralvetix/worldgen/placed_feature/" + key.identifier().getPath() + ".json");
            // Follows each placed feature's "feature" id to its configured feature file and
            // requires that file to exist.
            assertNotNull(JsonOps.resource("data/ralvetix/worldgen/configured_feature/" + Identifier.parse((String) placed.get("feature")).getPath() + ".json"), key.toString());
            named++;
        }
        // Exactly three ralvetix features are injected, so an added or dropped injection changes
        // this count.
        assertEquals(3, named);
    }

    @Test
    void aServerWhosePropertiesNameTheMartianWorldSendsItsPlayersToDunaWhereTheBaseStands(@TempDir Path dir) throws Exception {
        ServerLevel plain = level.getServer().getLevel(SpaceDimensions.DUNA);
        // On the default server, Duna's origin chunk holds no structure start. The martian base
        // only forms on a server made from the martian world.
        plain.getChunkSource().getChunk(0, 0, ChunkStatus.STRUCTURE_STARTS, true);
        assertTrue(plain.structureManager().startsForStructure(new ChunkPos(0, 0), s -> true).isEmpty());
        MinecraftServer server = TestHost.martianServer(dir);
        // The entity type's factory returns null. The type exists only so a player object can be
        // constructed.
        ServerPlayer player = new ServerPlayer(EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null), server.overworld());
        // Placing a new player on this server puts them in Duna, not in the overworld passed to
        // the constructor.
        server.getPlayerList().placeNewPlayer(player);
        ServerLevel duna = server.getLevel(SpaceDimensions.DUNA);
        assertSame(duna, player.level());
        // At the origin chunk, the blank placeholder: one cell holding nothing.
        TemplateStructurePiece base = (TemplateStructurePiece) formed(duna, "martian_base").getPieces().getFirst();
        // The base sits at the origin chunk's corner. Only its height comes from the generation.
        assertEquals(new BlockPos(0, base.origin.getY(), 0), base.origin);
        assertEquals(new Vec3i(1, 1, 1), base.template.getSize());
        assertTrue(base.template.blocks().isEmpty());
        // Its overworld's polar caps are dry ice where Duna's own are snow.
        ChunkAccess polar = server.overworld().getChunkSource().getChunk(0, 19, ChunkStatus.SURFACE, true);
        assertSame(ModBlocksSpace.DRY_ICE.get(), polar.getBlockState(new BlockPos(8, polar.getHeight(Heightmap.Types.WORLD_SURFACE_WG, 8, 8) - 1, 312)).getBlock());
        // The game offers the preset among its normal ones.
        assertEquals(List.of("ralvetix:martian"), ((Map<?, ?>) JsonOps.resource("data/minecraft/tags/worldgen/world_preset/normal.json")).get("values"));
    }

    @Test
    void tektoForestGrowsRubberPlantsAndATreeOnItsGrass() throws Exception {
        ServerLevel tekto = level.getServer().getLevel(SpaceDimensions.TEKTO);
        int z = 0;
        while (!tekto.getBiome(new BlockPos(8, 64, z * 16 + 8)).is(BiomeGenBaseTekto.forest.key)) z++;
        joined(tekto, 0, z);
        tekto.getChunkSource().getChunk(0, z, ChunkStatus.FULL, true);
        int plants = 0, logs = 0;
        // Scans the found chunk, x 0 to 15 and z from z × 16, at every height up to 255.
        for (int x = 0; x < 16; x++) for (int zz = z * 16; zz < z * 16 + 16; zz++) for (int y = 0; y < 256; y++) {
            BlockPos at = new BlockPos(x, y, zz);
            Block block = tekto.getBlockState(at).getBlock();
            // A plant counts only when it stands on rubber grass, so plants on other ground do not
            // satisfy the test.
            if (block instanceof RubberPlantBlock && tekto.getBlockState(at.below()).is(FloraBlocksSpace.RUBBER_GRASS.get())) plants++;
            if (block == FloraBlocksSpace.PVC_LOG.get()) logs++;
        }
        assertTrue(plants > 0);
        assertTrue(logs >= 5, "logs " + logs);
    }

    @Test
    void laytheOceanGrowsPlantsAndCoralOnItsFloorUnderTheSea() throws Exception {
        ServerLevel laythe = level.getServer().getLevel(SpaceDimensions.LAYTHE);
        int x = 0;
        while (!laythe.getBiome(new BlockPos(x * 16 + 8, 64, 8)).is(WorldProviderLaythe.laytheOcean.key)) x++;
        joined(laythe, x, 0);
        // Across the map the ocean's ground lies under the sea at 63.
        ChunkGenerator generator = laythe.getChunkSource().getGenerator();
        // Samples every 64 blocks over -1024 to 1024 on both axes, 33 × 33 points. Only ocean
        // points are checked, and the ground at each must be at or below the sea at 63.
        for (int bx = -1024; bx <= 1024; bx += 64) for (int bz = -1024; bz <= 1024; bz += 64) if (laythe.getBiome(new BlockPos(bx, 64, bz)).is(WorldProviderLaythe.laytheOcean.key))
            assertTrue(generator.getBaseHeight(bx, bz, Heightmap.Types.OCEAN_FLOOR_WG, laythe, laythe.getChunkSource().randomState()) <= 63, bx + " " + bz);
        laythe.getChunkSource().getChunk(x, 0, ChunkStatus.FULL, true);
        int plants = 0, coral = 0;
        // Only heights below 63 are scanned, so anything counted lies under the sea.
        for (int i = 0; i < 256; i++) for (int y = 0; y < 63; y++) {
            BlockPos at = new BlockPos(x * 16 + (i >> 4), y, i & 15);
            Block block = laythe.getBlockState(at).getBlock();
            // Water plants count only when rooted on Laythe silt, while coral counts wherever it
            // is found.
            if (block instanceof WaterPlantBlock && laythe.getBlockState(at.below()).is(TerrainBlocksSpace.LAYTHE_SILT.get())) plants++;
            if (block instanceof CoralBlock) coral++;
        }
        assertTrue(plants > 0);
        assertTrue(coral > 0);
    }
}
