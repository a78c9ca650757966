/*
 * Thins out Geiger counter clicks with the same random suppression used for the dosimeter.
 */
package com.ralvetix.mixin;

import com.hbm.items.tool.GeigerCounterItem;

import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GeigerCounterItem.class)
public abstract class MixinItemGeigerCounter {

    @Inject(method = "pickGeiger", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$chanceClick(double x, RandomSource rand,
                                             CallbackInfoReturnable<Integer> cir) {
        // When x exceeds 1E-5, returns 0 whenever a uniform float in [0, 1) exceeds x. Example: x
        // = 0.6 silences about 40% of clicks. Smaller x runs the original.
        if (x > 1E-5 && rand.nextFloat() > x) cir.setReturnValue(0);
    }
}
