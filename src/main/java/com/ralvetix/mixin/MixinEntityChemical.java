/*
 * Narrows a chemical projectile's slurry seeding to the struck position by calling its own
 * seedBlock and cancelling seedSlurry.
 */
package com.ralvetix.mixin;

import com.hbm.entity.projectile.ChemicalEntity;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChemicalEntity.class)
public abstract class MixinEntityChemical {
    /**
     * Linked to the target's private seedBlock; the body never runs.
     */
    @Shadow
    private void seedBlock(BlockPos pos) {
        throw new AssertionError();
    }

    // Seeds only the struck block instead of the whole slurry spread.
    @Inject(method = "seedSlurry", at = @At("HEAD"), cancellable = true)
    private void ralvetix$struckBlockAlone(BlockPos pos, CallbackInfo ci) {
        seedBlock(pos);
        // Cancelling at HEAD means none of the original seedSlurry body runs.
        ci.cancel();
    }
}
