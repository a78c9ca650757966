/*
 * Condition that compares a floor height derived from the block's Y with a threshold that shifts
 * with the column's surface depth. compile obtains one SurfaceDepth.Column, and each evaluation
 * asks it for the depth, which is recomputed only when the column changes.
 */
package com.ralvetix.world.gen.surface;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;

/**
 * True where the floor below the block lies at or above
 * {@code anchor + multiplier * depth}, with the depth taken from
 * {@link SurfaceDepth}.
 */
public record FloorAboveCondition(int anchor, int multiplier, SurfaceDepth depth) implements MaterialCondition {

	public static final MapCodec<FloorAboveCondition> CODEC = RecordCodecBuilder.<FloorAboveCondition>mapCodec(i -> i.group(
			Codec.INT.fieldOf("anchor").forGetter(FloorAboveCondition::anchor),
			Codec.intRange(-20, 20).fieldOf("depth_multiplier").forGetter(FloorAboveCondition::multiplier),
			SurfaceDepth.MAP_CODEC.forGetter(FloorAboveCondition::depth)
	).apply(i, FloorAboveCondition::new));

	@Override
	public MapCodec<? extends MaterialCondition> codec() {
		return CODEC;
	}

	@Override
	public ConditionEvaluator compile(MaterialRuleContext context) {
		SurfaceDepth.Column column = this.depth.column(context);
		return () -> {
			// Example: blockY 60 and stoneDepthAbove 3 give floor 62. With anchor 50, multiplier 2
			// and depth 4, the threshold is 58, so the condition passes.
			int floor = context.blockY() + context.stoneDepthAbove() - 1;
			return floor >= this.anchor + this.multiplier * column.depth();
		};
	}
}
