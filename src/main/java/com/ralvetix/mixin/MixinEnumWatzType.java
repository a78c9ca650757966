/*
 * Overrides the return value of yield on the Watz pellet type enum, whatever the original
 * computes.
 */
package com.ralvetix.mixin;

import com.hbm.items.machine.WatzPelletItem;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// Every Watz pellet type yields 1.0E9.
@Mixin(WatzPelletItem.EnumWatzType.class)
public abstract class MixinEnumWatzType {
    @ModifyReturnValue(
        method = "yield",
        at = @At("RETURN")
    )
    private double ralvetix$yield(@SuppressWarnings("unused") double ntm) {
        // The original result passed in is ignored.
        return 1.0E9;
    }
}
