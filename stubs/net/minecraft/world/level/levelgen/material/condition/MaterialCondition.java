// Stand-in for Minecraft (material conditions), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material.condition;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.SurfaceRules;
public interface MaterialCondition {
    Codec<MaterialCondition> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(SurfaceRules.CONDITIONS, o, false));
    MapCodec<? extends MaterialCondition> codec();
    ConditionEvaluator compile(MaterialRuleContext context);
}
