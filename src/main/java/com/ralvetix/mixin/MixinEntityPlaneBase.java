/*
 * Plays a large explosion effect at a plane entity's position right after its tick first discards
 * it.
 */
package com.ralvetix.mixin;

import com.hbm.entity.logic.PlaneBaseEntity;
import com.hbm.particle.helper.ExplosionCreator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlaneBaseEntity.class)
public abstract class MixinEntityPlaneBase {
    @Inject(
        method = "tick",
        at = @At(value ="INVOKE", target = "Lcom/hbm/entity/logic/PlaneBaseEntity;discard()V", shift = At.Shift.AFTER, ordinal = 0)
    )
    private void ralvetix$crashEffect(CallbackInfo ci) {
        PlaneBaseEntity self = (PlaneBaseEntity)(Object)this;
        // The coordinates are the discarded entity's last position, since discard does not move
        // it.
        ExplosionCreator.composeEffectLarge(self.level(), self.getX(), self.getY(), self.getZ());
    }
}
