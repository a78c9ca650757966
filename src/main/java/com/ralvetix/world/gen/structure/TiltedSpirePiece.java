/*
 * Defines one tapering rock cone whose axis starts at the minimum corner of its origin chunk and
 * leans by a per-spire tilt, either in a straight line or bending with the square of height.
 * Either constructor fixes the shape, and the fields are final, so it never changes afterwards.
 * contains is the single point test behind both postProcess, which places rock with a regolith cap
 * chunk by chunk, and intersectsSurface, which checks a box against ground heights supplied by the
 * caller.
 */
package com.ralvetix.world.gen.structure;

import com.ralvetix.world.gen.SpaceWorldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class TiltedSpirePiece extends StructurePiece {
	// How far the spire's bounding box reaches beyond its chunk on the horizontal plane.
	static final int REACH = 64;

	private final int ox, oz;
	private final float radius, stretch, tiltX, tiltZ;
	private final boolean curve;
	private final int mid;
	private final BlockState rock, regolith;

	public TiltedSpirePiece(ChunkPos origin, LevelHeightAccessor heightLimits, float radius, float stretch, float tiltX, float tiltZ, boolean curve, int mid, BlockState rock, BlockState regolith) {
		// The box spans the origin chunk widened by REACH on every side, from the world's minimum
		// Y up to 63 blocks above mid, capped at the world top; postProcess and intersectsSurface
		// never look outside it.
		super(SpaceWorldgen.TILTED_SPIRE_PIECE.get(), 0, new BoundingBox(origin.getMinBlockX()-REACH, heightLimits.getMinY(), origin.getMinBlockZ()-REACH, origin.getMaxBlockX()+REACH, Math.min(mid+63, heightLimits.getMaxY()), origin.getMaxBlockZ()+REACH));
		// With no orientation, placeBlock takes the given coordinates as world coordinates, which
		// is what contains and the loops supply.
		setOrientation(null);
		this.ox = origin.getMinBlockX();
		this.oz = origin.getMinBlockZ();
		this.radius = radius;
		this.stretch = stretch;
		this.tiltX = tiltX;
		this.tiltZ = tiltZ;
		this.curve = curve;
		this.mid = mid;
		this.rock = rock;
		this.regolith = regolith;
	}

	public TiltedSpirePiece(StructurePieceSerializationContext ctx, CompoundTag nbt) {
		super(SpaceWorldgen.TILTED_SPIRE_PIECE.get(), nbt);
		Registry<Block> blocks = ctx.registryAccess().lookupOrThrow(Registries.BLOCK);
		// Keys match those written in addAdditionalSaveData; a missing number reads as zero and a
		// missing curve flag as false.
		this.ox = nbt.getIntOr("OX", 0);
		this.oz = nbt.getIntOr("OZ", 0);
		this.radius = nbt.getFloatOr("Radius", 0);
		this.stretch = nbt.getFloatOr("Stretch", 0);
		this.tiltX = nbt.getFloatOr("TiltX", 0);
		this.tiltZ = nbt.getFloatOr("TiltZ", 0);
		this.curve = nbt.getBooleanOr("Curve", false);
		this.mid = nbt.getIntOr("Mid", 0);
		this.rock = NbtUtils.readBlockState(blocks, nbt.getCompoundOrEmpty("Rock"));
		this.regolith = NbtUtils.readBlockState(blocks, nbt.getCompoundOrEmpty("Regolith"));
	}

	@Override
	protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag nbt) {
		nbt.putInt("OX", this.ox);
		nbt.putInt("OZ", this.oz);
		nbt.putFloat("Radius", this.radius);
		nbt.putFloat("Stretch", this.stretch);
		nbt.putFloat("TiltX", this.tiltX);
		nbt.putFloat("TiltZ", this.tiltZ);
		nbt.putBoolean("Curve", this.curve);
		nbt.putInt("Mid", this.mid);
		nbt.put("Rock", NbtUtils.writeBlockState(this.rock));
		nbt.put("Regolith", NbtUtils.writeBlockState(this.regolith));
	}

	@Override
	public void postProcess(WorldGenLevel level, StructureManager structureAccessor, ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, ChunkPos chunkPos, BlockPos pos) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// Only the overlap of the chunk being generated and the spire's box is filled, so each
		// chunk writes its own share of the spire.
		int startX = Math.max(chunkBB.minX(), this.boundingBox.minX());
		int endX = Math.min(chunkBB.maxX(), this.boundingBox.maxX());
		int startZ = Math.max(chunkBB.minZ(), this.boundingBox.minZ());
		int endZ = Math.min(chunkBB.maxZ(), this.boundingBox.maxZ());

		for(int x = startX; x <= endX; x++) {
			for(int z = startZ; z <= endZ; z++) {
				int below = 0;

				// Scan down from the top until solid ground or the end of the spire's column
				for(int y = this.boundingBox.maxY(); y >= this.boundingBox.minY() && !level.getBlockState(cursor.set(x, y, z)).isSolidRender(); y--) {
					// below counts the rock blocks placed so far in this column; at the second
					// one, the first block, one above, is overwritten with regolith, so a run of
					// two or more gets a regolith top while a single block stays rock.
					if(this.contains(x, y, z)) {
						this.placeBlock(level, this.rock, x, y, z, chunkBB);
						if(below == 1) this.placeBlock(level, this.regolith, x, y+1, z, chunkBB);
						below++;
					} else if(below > 0) {
						break;
					}
				}
			}
		}
	}

	private boolean contains(int x, int y, int z) {
		// Distance from the tilted axis at this height, compared with the squared cone radius
		int ox = (int)(this.tiltX * (this.curve ? 800 : 8));
		int oz = (int)(this.tiltZ * (this.curve ? 800 : 8));
		int height = y - this.mid;
		float tiltModifier = this.curve ? height*(float)height : height;
		// The casts truncate toward zero, so distances are whole blocks.
		int dx = (int)(x - this.ox - ox + this.tiltX*tiltModifier);
		int dz = (int)(z - this.oz - oz + this.tiltZ*tiltModifier);

		// The radius shrinks by stretch per block above mid and grows below it; at zero or less it
		// stays unsquared, so nothing is inside, where squaring would make a second cone above the
		// tip. Radius 10, stretch 0.5, height 4 gives 8, squared 64, so dx 5 and dz 6 (61) is
		// inside.
		float thisRadius = (this.radius - height*this.stretch);
		if(thisRadius > 0) thisRadius *= thisRadius;
		return dx*dx + dz*dz < thisRadius;
	}

	/**
	 * Whether any part of the spire lies at or above the given ground heights within the box.
	 * <p>The heights are indexed per column of the box, row by row along X.
	 */
	public boolean intersectsSurface(BoundingBox box, int[] baseHeights) {
		int startX = Math.max(box.minX(), this.boundingBox.minX());
		int endX = Math.min(box.maxX(), this.boundingBox.maxX());
		int startZ = Math.max(box.minZ(), this.boundingBox.minZ());
		int endZ = Math.min(box.maxZ(), this.boundingBox.maxZ());
		for(int z = startZ; z <= endZ; z++) {
			for(int x = startX; x <= endX; x++) {
				// The index is taken relative to box, not the overlap, so baseHeights needs one
				// entry for every column of the whole box, its X span times its Z span.
				int surface = baseHeights[(z-box.minZ())*box.getXSpan() + x-box.minX()];
				// Spire blocks below the ground height do not count.
				for(int y = this.boundingBox.maxY(); y >= Math.max(surface, this.boundingBox.minY()); y--) {
					if(this.contains(x, y, z)) return true;
				}
			}
		}
		// Also reached when the box and the spire do not overlap, since the loops then run zero
		// times.
		return false;
	}
}
