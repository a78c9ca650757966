// Stand-in for Minecraft (material rules), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material.rule;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public interface RuleEvaluator {
    @Nullable BlockState tryApply(int x, int y, int z);
}
