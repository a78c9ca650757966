// Stand-in for Minecraft (look-at-player goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.jspecify.annotations.Nullable;
public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected @Nullable LivingEntity lookAt;
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) { this.mob = mob; this.lookAtType = lookAtType; this.lookDistance = lookDistance; setFlags(EnumSet.of(Flag.LOOK)); }
    public boolean canUse() {
        lookAt = null;
        for (LivingEntity e : mob.level().getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(lookDistance)))
            if (e != mob && e.isAlive() && (lookAt == null || mob.distanceToSqr(e) < mob.distanceToSqr(lookAt))) lookAt = e;
        return lookAt != null && mob.distanceToSqr(lookAt) <= lookDistance * lookDistance;
    }
    public void tick() {
        // Sets the head yaw directly, where Minecraft's goal goes through the look control, starts
        // only by chance and runs for a limited time.
        if (lookAt != null) mob.yHeadRot = (float) (Math.atan2(lookAt.getZ() - mob.getZ(), lookAt.getX() - mob.getX()) * 180.0 / Math.PI) - 90.0F;
    }
}
