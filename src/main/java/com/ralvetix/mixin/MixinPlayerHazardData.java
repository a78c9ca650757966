/*
 * Injects at the head of applyNeutronActivation in the nested PlayerHazardData class, which is
 * targeted by a name string; every call is cancelled whatever the carried value, so none of the
 * original body runs.
 */
package com.ralvetix.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Cancels the host's neutron activation of the player. */
@Mixin(targets = "com.hbm.hazard.HazardSystem$PlayerHazardData")
public abstract class MixinPlayerHazardData {
    @Inject(method = "applyNeutronActivation", at = @At("HEAD"), cancellable = true)
    private void ralvetix$sourceNeutronSystem(float carried, CallbackInfo ci) {
        ci.cancel();
    }
}
