// Stand-in for Minecraft (material conditions), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material.condition;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
public interface MaterialCondition {
    MapCodec<? extends MaterialCondition> codec();
    ConditionEvaluator compile(MaterialRuleContext context);
}
