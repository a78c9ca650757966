/*
 * Hooks neutron exposure updates onto the existing radiation handling, so NeutronExposureSpace
 * ticks on the same schedule as radiation.
 */
package com.ralvetix.mixin;

import com.hbm.handler.EntityEffectHandler;
import com.ralvetix.hazard.NeutronExposureSpace;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityEffectHandler.class)
public abstract class MixinEntityEffectHandler {
    // Ticks neutron exposure whenever radiation is handled for an entity.
    @Inject(method = "handleRadiation", at = @At("HEAD"))
    private static void ralvetix$activationDecay(LivingEntity entity, @SuppressWarnings("unused") CallbackInfo ci) {
        // Runs before the original handleRadiation body and does not cancel it.
        NeutronExposureSpace.tick(entity);
    }
}
