/*
 * Wraps each contaminate call in emitRadiation. After the original contamination, the same amount
 * goes to NeutronExposureSpace.irradiate, and the original call's result is returned.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.DemonLampBlockEntity;
import com.hbm.util.ContaminationUtil;
import com.ralvetix.hazard.NeutronExposureSpace;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Adds neutron exposure to every contamination the lamp applies. An entity whose
 * position and eye height sit exactly at the lamp's centre gets a fixed dose of
 * 100000.
 */
@Mixin(DemonLampBlockEntity.class)
public abstract class MixinBlockEntityDemonLamp {

    @WrapOperation(
        method = "emitRadiation",
        at = @At(value = "INVOKE", target = "Lcom/hbm/util/ContaminationUtil;contaminate(Lnet/minecraft/world/entity/LivingEntity;Lcom/hbm/util/ContaminationUtil$HazardType;Lcom/hbm/util/ContaminationUtil$ContaminationType;D)Z")
    )
    private static boolean ralvetix$neutronLamp(LivingEntity entity, ContaminationUtil.HazardType type, ContaminationUtil.ContaminationType modifier, double amount, Operation<Boolean> original, @Local(argsOnly = true) BlockPos pos) {
        // Exact double equality: for a lamp at (4, 64, -2), the entity needs x 4.5, eye y 64.5 and
        // z -2.5. Any tiny offset keeps the normal amount.
        if (entity.getX() == pos.getX() + 0.5D && entity.getEyeY() == pos.getY() + 0.5D && entity.getZ() == pos.getZ() + 0.5D) {
            amount = 100000.0D;
        }

        // The overridden amount also feeds the original contamination, not only the neutron dose.
        boolean poisoned = original.call(entity, type, modifier, amount);
        // The amount is narrowed to float; 100000 converts exactly.
        NeutronExposureSpace.irradiate(entity, (float) amount);
        return poisoned;
    }
}
