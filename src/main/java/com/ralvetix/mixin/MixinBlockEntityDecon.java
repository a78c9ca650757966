/*
 * Adds neutron decontamination to each radiation step that tickServer applies through
 * LivingHazards.addRadiation, calling NeutronExposureSpace.decon on the same entity. It also stops
 * tickServer's inventory neutron activation from running, so that call always yields false.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.DeconBlockEntity;
import com.ralvetix.hazard.NeutronExposureSpace;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Adds neutron decontamination to the decon machine and disables its legacy
 * inventory neutron activation call.
 */
@Mixin(DeconBlockEntity.class)
public abstract class MixinBlockEntityDecon {

    @WrapOperation(
        method = "tickServer",
        at = @At(value = "INVOKE", target = "Lcom/hbm/extprop/LivingHazards;addRadiation(Lnet/minecraft/world/entity/LivingEntity;D)V")
    )
    private void ralvetix$deconActivation(LivingEntity entity, double rad, Operation<Void> original) {
        // The original radiation change runs first, and neutron decontamination follows on the
        // same entity.
        original.call(entity, rad);
        NeutronExposureSpace.decon(entity);
    }

    @Redirect(
        method = "tickServer",
        at = @At(value = "INVOKE", target = "Lcom/hbm/util/ContaminationUtil;neutronActivateInventory(Lnet/minecraft/world/entity/player/Player;FF)Z")
    )
    private boolean ralvetix$replaceLegacyDecay(Player player, float rad, float decayMultiplier) {
        // The inventory call is not made at all, and tickServer always receives false in its
        // place.
        return false;
    }
}
