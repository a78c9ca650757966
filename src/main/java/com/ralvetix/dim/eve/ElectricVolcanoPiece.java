/*
 * Places an electric volcano as one worldgen structure piece. The whole cone is simulated once
 * into a map from packed block positions to states, built against the generator's base terrain
 * columns. Each postProcess call then copies only the writes that fall inside its own chunk box
 * and the level's height range. A shared, access-ordered cache of at most four cones, keyed by
 * origin and seed, lets every chunk of one piece reuse that map. Both the bounding box and the
 * cone start from a Random seeded with the same value, so the box is computed from the same shape
 * the cone is built from.
 */
package com.ralvetix.dim.eve;

import com.hbm.util.RegistryUtil;
import com.ralvetix.blockentity.deco.LightningVolcanoBlockEntity;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.eve.genlayer.WorldGenElectricVolcano;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class ElectricVolcanoPiece extends StructurePiece {

    /**
     * writes maps BlockPos.asLong keys to the states to place; chargeRoll, in 0..399, is passed to
     * the volcano block entity's charge.
     */
    private record Cone(Long2ObjectMap<BlockState> writes, int chargeRoll) {}
    /**
     * Cache key made of the piece origin and seed.
     */
    private record Key(int x, int y, int z, long seed) {}

    // postProcess runs once per chunk the piece touches, so a small LRU cache keeps the cone
    // from being rebuilt for every one of those chunks.
    private static final Map<Key, Cone> CONES = new LinkedHashMap<>(8, 0.75F, true) {
        // The true passed to the constructor makes this an access-ordered map, so get and put move
        // an entry to the end, and adding a fifth entry evicts the least recently used one.
        @Override
        protected boolean removeEldestEntry(Map.Entry<Key, Cone> eldest) { return size() > 4; }
    };

    /**
     * Origin of the piece, saved to NBT; y is passed to the shape as its base height.
     */
    private final int x, y, z;
    /**
     * Seed for java.util.Random; reseeding with it repeats the same shape, build draws and charge
     * roll.
     */
    private final long seed;

    /**
     * box takes the origin and seed directly because super must run before the fields can be set.
     */
    public ElectricVolcanoPiece(BlockPos origin, long seed) {
        super(EveStructureTypes.ELECTRIC_VOLCANO_PIECE.get(), 0, box(origin, seed));
        // No orientation: the piece is never rotated or mirrored.
        this.setOrientation(null);
        this.x = origin.getX();
        this.y = origin.getY();
        this.z = origin.getZ();
        this.seed = seed;
    }

    /**
     * Restores a saved piece; a missing key falls back to 0, and the superclass constructor reads
     * the bounding box from the tag itself.
     */
    public ElectricVolcanoPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(EveStructureTypes.ELECTRIC_VOLCANO_PIECE.get(), tag);
        this.x = tag.getIntOr("X", 0);
        this.y = tag.getIntOr("Y", 0);
        this.z = tag.getIntOr("Z", 0);
        this.seed = tag.getLongOr("Seed", 0L);
    }

    /**
     * Horizontally spans radius r around the origin; vertically it runs from shape.y() - height +
     * 1 to the larger of shape.y() + height - 1 and shape.y() + 5. For example, with y 70 and
     * height 10 the range is 61..79, while with height 3 the top becomes 75.
     */
    private static BoundingBox box(BlockPos origin, long seed) {
        WorldGenElectricVolcano.Shape shape = WorldGenElectricVolcano.shape(new Random(seed), origin.getY());
        int r = shape.radius();
        return new BoundingBox(origin.getX() - r, shape.y() - shape.height() + 1, origin.getZ() - r,
                origin.getX() + r, Math.max(shape.y() + shape.height() - 1, shape.y() + 5), origin.getZ() + r);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        // Only origin and seed are stored; the cone is rebuilt from them after loading.
        tag.putInt("X", this.x);
        tag.putInt("Y", this.y);
        tag.putInt("Z", this.z);
        tag.putLong("Seed", this.seed);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
            BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos) {
        // All randomness comes from the stored seed, so every chunk sees the same cone.
        Cone cone = cone(generator, level, level.getLevel().getChunkSource().randomState());

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (Long2ObjectMap.Entry<BlockState> write : cone.writes().long2ObjectEntrySet()) {
            long key = write.getLongKey();
            pos.set(BlockPos.getX(key), BlockPos.getY(key), BlockPos.getZ(key));
            // Writes outside this chunk's box are skipped; the calls for the other chunks place
            // the rest.
            if (!chunkBB.isInside(pos) || pos.getY() < level.getMinY() || pos.getY() > level.getMaxY()) continue;
            level.setBlock(pos, write.getValue(), Block.UPDATE_CLIENTS);
        }

        // The BE only exists in one chunk; guard the whole secondary write so we can't land it on
        // the wrong side of a chunk boundary.
        pos.set(this.x, this.y + 5, this.z);
        // The block entity is expected five blocks above the origin; charge only happens if a
        // LightningVolcanoBlockEntity is actually there.
        if (chunkBB.isInside(pos) && level.getBlockEntity(pos) instanceof LightningVolcanoBlockEntity volcano) {
            volcano.charge(cone.chargeRoll());
        }
    }

    /**
     * Builds the cone against the generator's base terrain rather than the world, so the result
     * is the same no matter which chunks have already been placed.
     */
    private Cone cone(ChunkGenerator generator, LevelHeightAccessor height, RandomState randomState) {
        // The lookup and the later put each take the lock, but the build runs outside it, so two
        // threads missing the same key may both build, and the later put replaces the earlier
        // entry.
        Key key = new Key(this.x, this.y, this.z, this.seed);
        synchronized (CONES) {
            Cone cone = CONES.get(key);
            if (cone != null) return cone;
        }

        // Collects every block the build sets; a later set at the same position overwrites an
        // earlier one.
        Long2ObjectMap<BlockState> writes = new Long2ObjectOpenHashMap<>();
        // Base terrain columns, sampled lazily from the generator; pending writes take precedence.
        Long2ObjectMap<NoiseColumn> columns = new Long2ObjectOpenHashMap<>();
        // Reads return a pending write first and otherwise the base column's block, so the builder
        // sees its own earlier changes.
        WorldGenElectricVolcano.Terrain terrain = new WorldGenElectricVolcano.Terrain() {
            @Override
            public BlockState get(int bx, int by, int bz) {
                BlockState written = writes.get(BlockPos.asLong(bx, by, bz));
                if (written != null) return written;
                // Each x,z column is sampled from the generator at most once per build;
                // ChunkPos.pack serves only as a 64-bit key for the block x,z pair.
                return columns.computeIfAbsent(ChunkPos.pack(bx, bz),
                        packed -> generator.getBaseColumn(bx, bz, height, randomState)).getBlock(by);
            }
            @Override
            public void set(int bx, int by, int bz, BlockState state) {
                writes.put(BlockPos.asLong(bx, by, bz), state);
            }
        };

        // shape draws first from this fresh Random, exactly as in box, so the shape matches the
        // bounding box; build then continues on the same stream.
        Random rand = new Random(this.seed);
        WorldGenElectricVolcano.Shape shape = WorldGenElectricVolcano.shape(rand, this.y);
        BlockState geysir = TerrainBlocksSpace.GEYSIR_ELECTRIC.get().defaultBlockState();
        WorldGenElectricVolcano.build(terrain, rand, this.x, this.z, shape,
                TerrainBlocksSpace.EVE_SILT.get(),
                TerrainBlocksSpace.EVE_ROCK.get(),
                block("basalt"),
                block("ore_depth_nether_neodymium"),
                geysir,
                Blocks.AIR.defaultBlockState());

        // The roll is drawn after build, so it depends on how many values build consumed.
        Cone cone = new Cone(writes, rand.nextInt(400));
        synchronized (CONES) {
            CONES.put(key, cone);
        }
        return cone;
    }

    /**
     * Looks up a block by id through RegistryUtil; orElseThrow fails if no block is registered
     * under that id.
     */
    private static BlockState block(String path) {
        return BuiltInRegistries.BLOCK.getOptional(RegistryUtil.id(path)).orElseThrow().defaultBlockState();
    }
}
