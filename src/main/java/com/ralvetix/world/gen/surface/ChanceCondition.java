/*
 * Material condition that passes at a block when a float rolled for that block's position is below
 * probability. The roll comes from a positional random factory obtained under random_name, so
 * re-evaluating the same coordinates through that factory yields the same float.
 */
package com.ralvetix.world.gen.surface;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;

/**
 * True with a probability rolled independently at each block position.
 */
public record ChanceCondition(Identifier randomName, float probability) implements MaterialCondition {

	/**
	 * probability is limited to 0–1. At 0 the condition never passes, because nextFloat is at
	 * least 0, and at 1 it always passes, because nextFloat is below 1.
	 */
	public static final MapCodec<ChanceCondition> CODEC = RecordCodecBuilder.<ChanceCondition>mapCodec(i -> i.group(
			Identifier.CODEC.fieldOf("random_name").forGetter(ChanceCondition::randomName),
			Codec.floatRange(0, 1).fieldOf("probability").forGetter(ChanceCondition::probability)
	).apply(i, ChanceCondition::new));

	@Override
	public MapCodec<? extends MaterialCondition> codec() {
		return CODEC;
	}

	@Override
	public ConditionEvaluator compile(MaterialRuleContext context) {
		PositionalRandomFactory random = context.getOrCreateRandomFactory(this.randomName);
		// The factory is fetched once at compile time. Each evaluation reads the context's current
		// block coordinates.
		return () -> random.at(context.blockX(), context.blockY(), context.blockZ()).nextFloat() < this.probability;
	}
}
