// Stand-in for Minecraft (material rules), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material.rule;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.SurfaceRules;
public interface MaterialRule {
    Codec<MaterialRule> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(SurfaceRules.RULES, o, false));
    MapCodec<? extends MaterialRule> codec();
    RuleEvaluator compile(MaterialRuleContext context);
}
