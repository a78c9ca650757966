// Stand-in for Minecraft (swimming mob navigation), written for this project; not that program's code.
package net.minecraft.world.entity.ai.navigation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) { super(mob, level); }
    protected boolean canMove() { return mob.isInWater(); }
}
