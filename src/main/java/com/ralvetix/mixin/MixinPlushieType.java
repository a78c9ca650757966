/*
 * Replaces the float constant 100.0F in PlushieBlock.PlushieType.squeak; setting both require and
 * allow to 1 makes loading fail unless exactly one such constant matches.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.generic.PlushieBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(PlushieBlock.PlushieType.class)
public abstract class MixinPlushieType {
    /** Lowers the squeak volume from 100 to 0.25. */
    @ModifyConstant(method = "squeak", constant = @Constant(floatValue = 100.0F), require = 1, allow = 1)
    private float ralvetix$hundunVolume(float volume) {
        return 0.25F;
    }
}
