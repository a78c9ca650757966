// Stand-in for Minecraft (look-at-player goal), written for this project; not that program's code.
package net.minecraft.world.entity.ai.goal;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) { this.mob = mob; this.lookAtType = lookAtType; this.lookDistance = lookDistance; }
    public boolean canUse() { return false; }
}
