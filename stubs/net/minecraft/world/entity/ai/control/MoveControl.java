// Stand-in for Minecraft (mob movement control), written for this project; not that program's code.
package net.minecraft.world.entity.ai.control;
import net.minecraft.world.entity.Mob;
public class MoveControl<T extends Mob> {
    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
    protected final T mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected Operation operation = Operation.WAIT;
    public MoveControl(T mob) { this.mob = mob; }
    public void setWantedPosition(double x, double y, double z, double speed) { wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed; operation = Operation.MOVE_TO; }
    public void tick() {
        if (operation != Operation.MOVE_TO) { mob.setZza(0); return; }
        operation = Operation.WAIT;
        double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
        if (dx * dx + dz * dz < 2.5E-7) { mob.setZza(0); return; }
        mob.setYRot(rotlerp(mob.getYRot(), (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F, 90.0F));
        // Minecraft scales by the movement-speed attribute and sets speed, while this sets zza to
        // the bare modifier and ignores STRAFE, JUMPING and jumping over obstacles.
        mob.setZza((float) speedModifier);
    }
    protected float rotlerp(float from, float to, float max) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, d));
    }
}
