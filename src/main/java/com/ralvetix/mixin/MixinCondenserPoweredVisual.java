/*
 * Hides the powered condenser's moving parts while its block entity counts as damaged. At the
 * start of each visual update it asks ThermalMachineDamage whether the block entity is damaged. It
 * sets every instance handed to collectCrumblingInstances to visible or hidden to match. When
 * damaged, it skips the rest of the update so the parts stay frozen and hidden.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.thermal.PoweredCondenserBlockEntity;
import com.hbm.client.render.flywheel.CondenserPoweredVisual;
import com.ralvetix.blockentity.machine.ThermalMachineDamage;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CondenserPoweredVisual.class)
public abstract class MixinCondenserPoweredVisual extends AbstractBoundedBlockEntityVisual<PoweredCondenserBlockEntity> {
    /**
     * Exists only so the mixin compiles against the generic base class; Mixin does not merge it
     * into the target.
     */
    protected MixinCondenserPoweredVisual(VisualizationContext context, PoweredCondenserBlockEntity be, float partialTicks) {
        super(context, be, partialTicks);
    }

    @Inject(method = "update", at = @At("HEAD"), cancellable = true)
    private void ralvetix$damagedParts(CallbackInfo ci) {
        boolean damaged = ThermalMachineDamage.damaged(blockEntity);
        // Runs on every update, so the instances become visible again as soon as the block entity
        // stops counting as damaged.
        collectCrumblingInstances(instance -> instance.setVisible(!damaged));
        if (damaged) ci.cancel();
    }
}
