/*
 * Condition that passes while stoneDepthAbove is at most 1 plus the column's surface depth. For
 * example, a depth of 4 passes for stoneDepthAbove values up to 5. The depth comes from a
 * SurfaceDepth.Column created once at compile time.
 */
package com.ralvetix.world.gen.surface;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;

public record SurfaceDepthCondition(SurfaceDepth depth) implements MaterialCondition {

	/**
	 * Reuses SurfaceDepth's map codec, so divisor and jitter appear as this condition's own
	 * top-level fields.
	 */
	public static final MapCodec<SurfaceDepthCondition> CODEC = SurfaceDepth.MAP_CODEC.xmap(SurfaceDepthCondition::new, SurfaceDepthCondition::depth);

	@Override
	public MapCodec<? extends MaterialCondition> codec() {
		return CODEC;
	}

	@Override
	public ConditionEvaluator compile(MaterialRuleContext context) {
		SurfaceDepth.Column column = this.depth.column(context);
		return () -> context.stoneDepthAbove() <= 1 + column.depth();
	}
}
