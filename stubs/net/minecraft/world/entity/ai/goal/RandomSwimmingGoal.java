// Stand-in for Minecraft (random swimming goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal;
import net.minecraft.world.entity.PathfinderMob;
public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speedModifier, int interval) { super(mob, speedModifier, interval); }
    /**
     * Reuses the land offsets, where Minecraft picks swimmable positions.
     */
    public boolean canUse() { return mob.isInWater() && super.canUse(); }
}
