// Stand-in for Minecraft (material rules), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material.rule;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
public interface MaterialRule {
    @SuppressWarnings("unchecked")
    Codec<MaterialRule> CODEC = Codec.of(v -> v, o -> (MaterialRule) o);
    MapCodec<? extends MaterialRule> codec();
    RuleEvaluator compile(MaterialRuleContext context);
}
