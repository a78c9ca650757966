/*
 * Decides for each chunk whether a tilted spire starts there and, if so, draws its random shape
 * and hands one TiltedSpirePiece to the generation stub. The configured noise, sampled at the
 * chunk's minimum corner, chooses between two odds values, and two rolls against the chosen value
 * gate the spire. The Shape record's ranges then bound the radius, taper and tilt. Every parameter
 * comes from the codec, so the behaviour is set entirely by data.
 */
package com.ralvetix.world.gen.structure;

import com.ralvetix.world.gen.SpaceWorldgen;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public class TiltedSpireStructure extends Structure {
	public record Shape(int minSize, int maxSize, float minPoint, float maxPoint, float minTilt, float maxTilt, boolean curve, int mid) {
		/**
		 * A MapCodec, so the shape's fields sit at the same level as the structure's other fields
		 * rather than in a nested object.
		 */
		static final MapCodec<Shape> CODEC = RecordCodecBuilder.mapCodec(s -> s.group(
			Codec.intRange(1, 64).fieldOf("min_size").forGetter(Shape::minSize),
			Codec.intRange(2, 64).fieldOf("max_size").forGetter(Shape::maxSize),
			Codec.FLOAT.fieldOf("min_point").forGetter(Shape::minPoint),
			Codec.FLOAT.fieldOf("max_point").forGetter(Shape::maxPoint),
			Codec.FLOAT.fieldOf("min_tilt").forGetter(Shape::minTilt),
			Codec.FLOAT.fieldOf("max_tilt").forGetter(Shape::maxTilt),
			Codec.BOOL.fieldOf("curve").forGetter(Shape::curve),
			Codec.INT.fieldOf("mid").forGetter(Shape::mid)
		).apply(s, Shape::new));
	}

	/**
	 * The int ranges keep both chance values above zero, which nextInt requires.
	 */
	public static final MapCodec<TiltedSpireStructure> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		settingsCodec(i),
		NormalNoise.CODEC.fieldOf("noise").forGetter(s -> s.noise),
		Codec.FLOAT.fieldOf("threshold").forGetter(s -> s.threshold),
		Codec.intRange(1, 1024).fieldOf("chance_high").forGetter(s -> s.chanceHigh),
		Codec.intRange(1, 1024).fieldOf("chance_low").forGetter(s -> s.chanceLow),
		Shape.CODEC.forGetter(s -> s.shape),
		BlockState.CODEC.fieldOf("rock").forGetter(s -> s.rock),
		BlockState.CODEC.fieldOf("regolith").forGetter(s -> s.regolith)
	).apply(i, TiltedSpireStructure::new));

	private final Holder<NormalNoise> noise;
	private final float threshold;
	private final int chanceHigh, chanceLow;
	private final Shape shape;
	private final BlockState rock, regolith;

	public TiltedSpireStructure(StructureSettings settings, Holder<NormalNoise> noise, float threshold, int chanceHigh, int chanceLow, Shape shape, BlockState rock, BlockState regolith) {
		super(settings);
		this.noise = noise;
		this.threshold = threshold;
		this.chanceHigh = chanceHigh;
		this.chanceLow = chanceLow;
		this.shape = shape;
		this.rock = rock;
		this.regolith = regolith;
	}

	@Override
	protected Optional<GenerationStub> findGenerationPoint(GenerationContext ctx) {
		ChunkPos chunkPos = ctx.chunkPos();
		// The noise must be a registered reference; an inline holder has no key, and orElseThrow
		// then throws.
		ResourceKey<NormalNoise> noiseKey = this.noise.unwrapKey().orElseThrow();
		double x = chunkPos.getMinBlockX(), y = 0, z = chunkPos.getMinBlockZ();
		double noiseValue = ctx.randomState().getOrCreateNoise(noiseKey).get(x, y, z);
		// Double and subtract, to come up with a number between -1 and 1
		int chance = noiseValue > this.threshold*2-1 ? this.chanceHigh : this.chanceLow;
		RandomSource random = ctx.random();
		// Two rolls, so a spire appears with a chance of one in chance squared
		if(random.nextInt(chance) == 0 && random.nextInt(chance) == 0) {
			// The radius runs from min_size to max_size - 1, or is min_size when the two are
			// equal.
			float radius = (float)random.nextInt(Math.max(1, this.shape.maxSize()-this.shape.minSize())) + this.shape.minSize();
			// The divisor lies between min_point and max_point, and the product of two random
			// floats leans toward zero, so the taper leans toward 1 / min_point; min_point 0.25
			// allows a stretch of up to 4 blocks of radius lost per block above mid.
			float pointy = 1f / (random.nextFloat()*random.nextFloat()*(this.shape.maxPoint()-this.shape.minPoint()) + this.shape.minPoint());
			// The direction is uniform; its cosine and sine, scaled by the strength, become tiltX
			// and tiltZ.
			float tilt = random.nextFloat() * ((float)Math.PI)*2;
			float tiltStrength = random.nextFloat() * (this.shape.maxTilt()-this.shape.minTilt()) + this.shape.minTilt();
			// A curved lean grows with the square of height, and the piece's 800-block offset
			// times this factor of 0.01 gives the same offset as a straight spire's 8 times the
			// strength.
			if(this.shape.curve()) tiltStrength *= 0.01f;

			TiltedSpirePiece piece = new TiltedSpirePiece(chunkPos, ctx.heightAccessor(), radius, pointy, (float)Math.cos(tilt)*tiltStrength, (float)Math.sin(tilt)*tiltStrength, this.shape.curve(), this.shape.mid(), this.rock, this.regolith);
			// The stub sits at the chunk's minimum corner, where the piece anchors its axis.
			return Optional.of(new Structure.GenerationStub(chunkPos.getWorldPosition(), b -> b.addPiece(piece)));
		} else {
			return Optional.empty();
		}
	}

	@Override
	public StructureType<?> type() {
		return SpaceWorldgen.TILTED_SPIRE.get();
	}
}
