// Stand-in for Minecraft (random stroll goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal;
import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final int interval;
    protected double wantedX, wantedY, wantedZ;
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { this(mob, speedModifier, 120); }
    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) { this.mob = mob; this.speedModifier = speedModifier; this.interval = interval; setFlags(EnumSet.of(Flag.MOVE)); }
    public boolean canUse() {
        if (mob.getRandom().nextInt(interval) != 0) return false;
        // The random offset is taken as it is, where Minecraft searches for a reachable position
        // and fails if none is found.
        wantedX = mob.getX() + mob.getRandom().nextInt(21) - 10;
        wantedY = mob.getY() + mob.getRandom().nextInt(15) - 7;
        wantedZ = mob.getZ() + mob.getRandom().nextInt(21) - 10;
        return true;
    }
    public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
    public void start() { mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier); }
    public void stop() { mob.getNavigation().stop(); }
}
