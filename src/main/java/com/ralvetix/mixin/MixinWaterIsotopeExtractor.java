/*
 * Changes DeuteriumExtractorBlockEntity in two places: it swaps a constant in tickServer and
 * energyReady, and it adds a stored-energy check to the readiness result that tickServer reads.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.DeuteriumExtractorBlockEntity;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Replaces the extractor's constant 20 with 100 and only lets it process while
 *  more than 200 energy is stored. */
@Mixin(DeuteriumExtractorBlockEntity.class)
public abstract class MixinWaterIsotopeExtractor {

    @Shadow public long energy;

    /**
     * Every long literal 20 in both methods becomes 100, whatever each occurrence is used for. The
     * incoming value is ignored.
     */
    @ModifyConstant(method = {"tickServer", "energyReady"}, constant = @Constant(longValue = 20L))
    private long ralvetix$hundredth(long divisor) {
        return 100L;
    }

    @ModifyExpressionValue(method = "tickServer",
            at = @At(value = "INVOKE", target = "Lcom/hbm/blockentity/machine/DeuteriumExtractorBlockEntity;energyReady()Z"))
    private boolean ralvetix$over200(boolean ready) {
        // The test is strictly greater than: 200 stored still blocks, and 201 lets an already
        // ready extractor proceed.
        return ready && energy > 200L;
    }
}
