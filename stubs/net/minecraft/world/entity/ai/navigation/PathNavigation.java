// Stand-in for Minecraft (mob path navigation), written for this project; not that program's code.
package net.minecraft.world.entity.ai.navigation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private @Nullable Vec3 target;
    private double speed;
    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }
    /**
     * Always true, with a straight-line goal, where Minecraft returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) { target = new Vec3(x, y, z); this.speed = speed; return true; }
    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }
    public boolean isDone() { return target == null; }
    public void stop() { target = null; }
    protected boolean canMove() { return true; }
    public void tick() {
        if (target == null || !canMove()) return;
        if (mob.distanceToSqr(target.x, mob.getY(), target.z) < 1.0) stop();
        else mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speed);
    }
}
