/*
 * Material rule that wraps another rule and rewrites its result. compile builds the inner
 * evaluator and a lookup map from the replacement list. The returned evaluator passes each inner
 * result through the map, and states with no entry come out unchanged.
 */
package com.ralvetix.world.gen.surface;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;

/**
 * Applies a nested rule, then substitutes blocks in its result through a
 * table.
 */
public record SubstituteRule(MaterialRule rule, List<SubstituteRule.Replacement> replacements) implements MaterialRule {

	public record Replacement(BlockState from, BlockState to) {
		/**
		 * Codec for one from/to pair in the replacement list.
		 */
		static final Codec<Replacement> CODEC = RecordCodecBuilder.create(i -> i.group(
				BlockState.CODEC.fieldOf("from").forGetter(Replacement::from),
				BlockState.CODEC.fieldOf("to").forGetter(Replacement::to)
		).apply(i, Replacement::new));
	}

	public static final MapCodec<SubstituteRule> CODEC = RecordCodecBuilder.<SubstituteRule>mapCodec(i -> i.group(
			MaterialRule.CODEC.fieldOf("rule").forGetter(SubstituteRule::rule),
			SubstituteRule.Replacement.CODEC.listOf().fieldOf("replacements").forGetter(SubstituteRule::replacements)
	).apply(i, SubstituteRule::new));

	@Override
	public MapCodec<? extends MaterialRule> codec() {
		return CODEC;
	}

	@Override
	public RuleEvaluator compile(MaterialRuleContext context) {
		RuleEvaluator inner = this.rule.compile(context);
		// The map is built once per compile. If two entries share a from state, the later one
		// wins, because put overwrites.
		Map<BlockState, BlockState> map = new HashMap<>();

		for (SubstituteRule.Replacement replacement : this.replacements)
			map.put(replacement.from(), replacement.to());

		return (x, y, z) -> {
			BlockState state = inner.tryApply(x, y, z);
			// A null inner result is returned as it is, without a lookup. Substitution is
			// single-step: with a→b and b→c, a maps to b, not to c.
			return state == null ? null : map.getOrDefault(state, state);
		};
	}
}
