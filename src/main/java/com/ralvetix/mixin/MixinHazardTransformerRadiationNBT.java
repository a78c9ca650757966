/*
 * The radiation NBT hazard transformer is changed so that neutron activation from
 * NeutronExposureSpace counts toward an item's radiation. The appliesTo check is decided here at
 * its head and set as the result. The amount passed to the new HazardEntry inside transform has
 * the activation added.
 */
package com.ralvetix.mixin;

import com.hbm.hazard.transformer.HazardTransformer;
import com.hbm.hazard.transformer.HazardTransformerRadiationNBT;
import com.hbm.items.ModDataComponents;
import com.ralvetix.hazard.NeutronExposureSpace;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HazardTransformerRadiationNBT.class)
public abstract class MixinHazardTransformerRadiationNBT implements HazardTransformer {

    public boolean readsLiveStorage() {
        return true;
    }

    @Inject(method = "appliesTo", at = @At("HEAD"), cancellable = true)
    private void ralvetix$combinedComponentRadiation(
            ItemStack stack,
            CallbackInfoReturnable<Boolean> cir) {
        Float radiation = stack.get(ModDataComponents.HAZ_RADIATION.get());
        // A stack without the radiation component never applies, whatever its activation. For
        // example, radiation 0 with activation 2.5 sums to 2.5, which is above 0, so the
        // transformer applies.
        cir.setReturnValue(radiation != null
                && radiation + NeutronExposureSpace.activation(stack) > 0f);
    }

    @ModifyArg(
            method = "transform",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/hbm/hazard/HazardEntry;<init>(Lcom/hbm/hazard/type/HazardKind;D)V"),
            index = 1)
    private double ralvetix$sumBeforeGamma(
            double original,
            @Local(argsOnly = true) ItemStack stack) {
        // The original amount is narrowed to float before the activation is added. The sum is then
        // returned as the double argument for HazardEntry.
        return (float) original + NeutronExposureSpace.activation(stack);
    }
}
