/*
 * Hides the turbine visual's crumbling instances and freezes its lever and rotor updates while
 * ThermalMachineDamage reports the block entity as damaged. When it is not damaged, the instances
 * are made visible again and the original updates run.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.thermal.LeviathanTurbineBlockEntity;
import com.hbm.client.render.flywheel.ChungusVisual;
import com.ralvetix.blockentity.machine.ThermalMachineDamage;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBoundedBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.CulledDynamicVisual;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChungusVisual.class)
public abstract class MixinChungusVisual extends AbstractBoundedBlockEntityVisual<LeviathanTurbineBlockEntity> implements CulledDynamicVisual {
    protected MixinChungusVisual(VisualizationContext context, LeviathanTurbineBlockEntity be, float partialTicks) {
        super(context, be, partialTicks);
    }

    /**
     * One handler sits at the head of both updateLever and updateRotor. It sets visibility again
     * on every call, so a repaired machine shows its parts on the next update.
     */
    @Inject(method = {"updateLever", "updateRotor"}, at = @At("HEAD"), cancellable = true)
    private void ralvetix$damagedParts(CallbackInfo ci) {
        boolean damaged = ThermalMachineDamage.damaged(blockEntity);
        // Visibility is applied before the cancel, so it takes effect even on calls where the
        // update itself is skipped.
        collectCrumblingInstances(instance -> instance.setVisible(!damaged));
        if (damaged) ci.cancel();
    }
}
