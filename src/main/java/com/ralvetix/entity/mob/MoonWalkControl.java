/*
 * Move control that makes a mob walk backwards: it turns away from its target and flips its
 * forward speed.
 */
package com.ralvetix.entity.mob;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;

public class MoonWalkControl extends MoveControl<Mob> {

	public MoonWalkControl(Mob mob) {
		super(mob);
	}
	
	@Override
    public void tick() {
        // Captured before super.tick(), which may change operation.
        boolean walking = this.operation == Operation.MOVE_TO || this.operation == MoveControl.Operation.JUMPING;
        super.tick();
        if(walking) this.mob.setZza(-this.mob.zza);
    }

    @Override
    protected float rotlerp(float a, float b, float c) {
        // Aims 180 degrees away from the target yaw and ignores the given limit, turning at most
        // 30 degrees per call.
        return super.rotlerp(a, b + 180f, 30f);
    }
}
