// Stand-in for Minecraft (mob line-of-sight checks), written for this project; not that program's code.
package net.minecraft.world.entity.ai.sensing;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
/**
 * Any non-air block, water too, blocks sight here; Minecraft's raycast passes fluids.
 */
public class Sensing {
    private final Mob mob;
    public Sensing(Mob mob) { this.mob = mob; }
    public boolean hasLineOfSight(Entity target) {
        double dx = target.getX() - mob.getX(), dy = target.getEyeY() - mob.getEyeY(), dz = target.getZ() - mob.getZ();
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 2);
        for (int i = 1; i < steps; i++) {
            double f = (double) i / steps;
            if (!mob.level().getBlockState(BlockPos.containing(mob.getX() + dx * f, mob.getEyeY() + dy * f, mob.getZ() + dz * f)).isAir()) return false;
        }
        return true;
    }
}
