/*
 * Halves the 0.1F constant used inside SILEXScreen.waveFrequency by substituting 0.05F.
 */
package com.ralvetix.mixin.client;

import com.hbm.client.gui.SILEXScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(SILEXScreen.class)
public abstract class MixinScreenMachineSILEX {
    /**
     * With no ordinal given, each 0.1F literal in that method is replaced, not only the first.
     */
    @ModifyConstant(method = "waveFrequency", constant = @Constant(floatValue = 0.1F))
    private static float ralvetix$waveBase(float value) {
        return 0.05F;
    }
}
