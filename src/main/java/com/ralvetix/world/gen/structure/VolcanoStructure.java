/*
 * Data-configured volcano structure. The codec reads a size range, a core block and a material
 * block, and rejects ranges where max_size does not exceed min_size. For each start chunk,
 * findGenerationPoint builds one VolcanoPiece centred on that chunk's middle column, spanning the
 * level's full height and given a radius drawn from the range. maxRadius reports the largest
 * radius that draw can produce.
 */
package com.ralvetix.world.gen.structure;

import com.ralvetix.world.gen.SpaceWorldgen;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * A volcanic cone with a core block at its summit, sized randomly between
 * {@code min_size} and {@code max_size}.
 */
public class VolcanoStructure extends Structure {

	/**
	 * Sizes are bounded to 1–256 and 2–256, and validate requires max_size > min_size, which keeps
	 * the nextInt bound in findGenerationPoint positive.
	 */
	public static final MapCodec<VolcanoStructure> CODEC = RecordCodecBuilder.<VolcanoStructure>mapCodec(i -> i.group(
			settingsCodec(i),
			Codec.intRange(1, 256).fieldOf("min_size").forGetter(s -> s.minSize),
			Codec.intRange(2, 256).fieldOf("max_size").forGetter(s -> s.maxSize),
			BlockState.CODEC.fieldOf("core").forGetter(s -> s.core),
			BlockState.CODEC.fieldOf("material").forGetter(s -> s.material)
	).apply(i, VolcanoStructure::new)).validate(structure ->
			structure.maxSize > structure.minSize
					? DataResult.success(structure)
					: DataResult.error(() -> "max_size must exceed min_size"));

	private final int minSize;
	private final int maxSize;
	private final BlockState core;
	private final BlockState material;

	public VolcanoStructure(StructureSettings settings, int minSize, int maxSize, BlockState core, BlockState material) {
		super(settings);
		this.minSize = minSize;
		this.maxSize = maxSize;
		this.core = core;
		this.material = material;
	}

	@Override
	protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
		/* Centre the cone on the middle of the chunk. */
		ChunkPos chunkPos = context.chunkPos();
		// The Y of 0 goes unused, because VolcanoPiece reads only the X and Z of the centre.
		BlockPos center = new BlockPos(chunkPos.getMiddleBlockX(), 0, chunkPos.getMiddleBlockZ());
		// nextInt(max - min) yields 0 to max - min - 1, so sizes run from min to max - 1. For
		// example, min 8 and max 12 gives 8 to 11, which is why maxRadius returns maxSize - 1.
		int size = this.minSize + context.random().nextInt(this.maxSize - this.minSize);
		int minY = context.heightAccessor().getMinY();
		int maxY = context.heightAccessor().getMaxY();

		return Optional.of(new GenerationStub(center, builder ->
				builder.addPiece(new VolcanoPiece(center, size, minY, maxY, this.core, this.material))));
	}

	/** The largest radius a generated cone can have. */
	public int maxRadius() {
		return this.maxSize - 1;
	}

	@Override
	public StructureType<?> type() {
		return SpaceWorldgen.VOLCANO.get();
	}
}
