// Stand-in for Minecraft (swimming move control), written for this project; not that program's code.
package net.minecraft.world.entity.ai.control;
import net.minecraft.world.entity.Mob;
public class SmoothSwimmingMoveControl extends MoveControl<Mob> {
    private final int maxTurnX, maxTurnY;
    private final float inWaterSpeedModifier, outsideWaterSpeedModifier;
    private final boolean applyGravity;
    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier, float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob); this.maxTurnX = maxTurnX; this.maxTurnY = maxTurnY; this.inWaterSpeedModifier = inWaterSpeedModifier; this.outsideWaterSpeedModifier = outsideWaterSpeedModifier; this.applyGravity = applyGravity;
    }
    public void tick() {
        if (applyGravity && mob.isInWater()) mob.setDeltaMovement(mob.getDeltaMovement().add(0.0, 0.005, 0.0));
        if (operation != Operation.MOVE_TO) { mob.setZza(0); return; }
        operation = Operation.WAIT;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ(), h = Math.sqrt(dx * dx + dz * dz);
        if (h * h + dy * dy < 2.5E-7) { mob.setZza(0); return; }
        mob.setYRot(rotlerp(mob.getYRot(), (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F, maxTurnY));
        mob.setXRot(rotlerp(mob.getXRot(), (float) (-Math.atan2(dy, h) * 180.0 / Math.PI), maxTurnX));
        // Minecraft also multiplies by the movement-speed attribute and sets vertical
        // acceleration, while this sets only zza from the modifiers.
        mob.setZza((float) (speedModifier * (mob.isInWater() ? inWaterSpeedModifier : outsideWaterSpeedModifier)));
    }
}
