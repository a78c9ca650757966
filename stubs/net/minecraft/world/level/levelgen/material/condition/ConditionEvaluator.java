// Stand-in for Minecraft (material conditions), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material.condition;
public interface ConditionEvaluator {
    boolean test();
}
