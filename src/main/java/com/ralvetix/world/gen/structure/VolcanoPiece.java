/*
 * Builds a cone of material blocks on top of the highest solid block in each column, inside a
 * circular footprint whose edge is roughened by a per-column random roll. Both constructors fill
 * the same five fields, and addAdditionalSaveData writes them under the keys the tag constructor
 * reads back. height gives the cone profile, and two methods use it: postProcess, which places
 * blocks one chunk at a time, clipped to the chunk box, and maxAddedHeight, which reports how far
 * above the surface each column can build. The core block goes on the centre column only while the
 * volcano generation setting is on.
 */
package com.ralvetix.world.gen.structure;

import com.ralvetix.data.SpaceData;
import com.ralvetix.world.gen.SpaceWorldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * A volcanic cone of {@code material} raised on the existing terrain, with a
 * {@code core} block placed at its summit when volcano generation is enabled.
 */
public class VolcanoPiece extends StructurePiece {

	/**
	 * Widens the footprint past radius. postProcess subtracts a roll of 0 to 15 from each column's
	 * distance, so columns up to radius + 15 away can be filled, and the box and the footprint
	 * tests are widened to match.
	 */
	private static final int JITTER = 16;

	private final int centreX;
	private final int centreZ;
	private final int radius;
	private final BlockState core;
	private final BlockState material;

	public VolcanoPiece(BlockPos center, int radius, int minY, int maxY, BlockState core, BlockState material) {
		// The box covers the given Y range and reaches radius + JITTER on each side of the centre,
		// so every column the jitter can reach lies inside it.
		super(SpaceWorldgen.VOLCANO_PIECE.get(), 0,
				new BoundingBox(
						center.getX() - radius - JITTER, minY, center.getZ() - radius - JITTER,
						center.getX() + radius + JITTER, maxY, center.getZ() + radius + JITTER));
		// With no orientation, placeBlock takes the given coordinates as world coordinates
		// unchanged.
		setOrientation(null);
		this.centreX = center.getX();
		this.centreZ = center.getZ();
		this.radius = radius;
		this.core = core;
		this.material = material;
	}

	public VolcanoPiece(StructurePieceSerializationContext context, CompoundTag tag) {
		super(SpaceWorldgen.VOLCANO_PIECE.get(), tag);

		Registry<Block> blocks = context.registryAccess().lookupOrThrow(Registries.BLOCK);
		// Absent keys read as 0, and absent Core or Material compounds are read from an empty
		// compound.
		this.centreX = tag.getIntOr("CX", 0);
		this.centreZ = tag.getIntOr("CZ", 0);
		this.radius = tag.getIntOr("Radius", 0);
		this.core = NbtUtils.readBlockState(blocks, tag.getCompoundOrEmpty("Core"));
		this.material = NbtUtils.readBlockState(blocks, tag.getCompoundOrEmpty("Material"));
	}

	@Override
	protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
		tag.putInt("CX", this.centreX);
		tag.putInt("CZ", this.centreZ);
		tag.putInt("Radius", this.radius);
		tag.put("Core", NbtUtils.writeBlockState(this.core));
		tag.put("Material", NbtUtils.writeBlockState(this.material));
	}

	/** Height above the local surface at horizontal distance {@code r} from the centre. */
	private double height(double r) {
		// The lesser of a cubic rise, r³/(radius/4) + 32, and an inverse-square fall,
		// 4·radius²/r², scaled by 0.75. For radius 16: at r = 0 the fall is infinite, so the value
		// is 32·0.75 = 24; near r = 4.4 both terms meet at about 50, giving about 38; at r = 16
		// the fall is 4, giving 3. The result is a crater with a rim that slopes away outward.
		return Math.min(r * r * r / (radius / 4.0) + 32, 1 / Mth.square(r / (radius * 2))) * 0.75;
	}

	@Override
	public boolean intersectsHorizontal(BoundingBox box) {
		/* Circular footprint test, including the edge jitter. */
		long dx = (long) Math.clamp(centreX, box.minX(), box.maxX()) - centreX;
		long dz = (long) Math.clamp(centreZ, box.minZ(), box.maxZ()) - centreZ;
		long reach = radius + JITTER - 1;
		// Clamping the centre into the box gives the box point nearest the centre, so the test
		// passes when any part of the box lies within radius + 15. Longs keep the squared sums
		// from overflowing int.
		return dx * dx + dz * dz <= reach * reach;
	}

	@Override
	public int maxAddedHeight(int x, int z) {
		long dx = (long) x - centreX;
		long dz = (long) z - centreZ;
		long reach = radius + JITTER - 1;
		if (dx * dx + dz * dz > reach * reach)
			return 0;

		// Uses the exact distance with no jitter roll, so this is the profile height for the
		// column.
		int h = (int) height(Math.sqrt(dx * dx + dz * dz));
		// This matches postProcess. Material fills y to y + h - 1, where y is the surface block,
		// so it adds h - 1. The core sits at y + h + 1, so it adds h + 1, but only when the core
		// blocks motion.
		if (x == centreX && z == centreZ && core.is(BlockTags.BLOCKS_MOTION) && SpaceData.ENABLE_VOLCANO_GEN.get())
			return h + 1;

		return Math.max(0, h - 1);
	}

	@Override
	public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos referencePos) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		// Clipping to the overlap of the chunk box and the piece box means each call handles only
		// the columns of its own chunk.
		int minX = Math.max(chunkBB.minX(), boundingBox.minX());
		int maxX = Math.min(chunkBB.maxX(), boundingBox.maxX());
		int minZ = Math.max(chunkBB.minZ(), boundingBox.minZ());
		int maxZ = Math.min(chunkBB.maxZ(), boundingBox.maxZ());

		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ; z++) {
				double dist = Math.sqrt(Mth.square(x - centreX) + Mth.square(z - centreZ));
				// The roll is drawn fresh for each column. Example: with radius 20, a column at
				// distance 30 is filled only for rolls of 10 to 15, which is 6 of the 16 values.
				if (dist - random.nextInt(JITTER) > radius)
					continue;

				// Scans down from the top build height to the highest block with a solid render
				// shape. A column with none above min Y is skipped.
				int y = level.getMaxY();
				while (y > level.getMinY() && !level.getBlockState(pos.set(x, y, z)).isSolidRender())
					y--;
				if (y <= level.getMinY())
					continue;

				// h is capped at y - 1. The loop then replaces the surface block itself at dy = 0
				// and stacks upward, stopping at the level's max Y.
				int h = (int) Mth.clamp(height(dist), 0, y - 1);
				for (int dy = 0; dy < h && y + dy <= level.getMaxY(); dy++)
					this.placeBlock(level, material, x, y + dy, z, chunkBB);

				// The core goes one block above the gap over the top material block, at y + h + 1.
				// placeBlock writes it only inside chunkBB.
				if (x == centreX && z == centreZ && SpaceData.ENABLE_VOLCANO_GEN.get())
					this.placeBlock(level, core, x, y + h + 1, z, chunkBB);
			}
		}
	}
}
