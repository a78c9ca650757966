package com.ralvetix.mixin;

import com.hbm.blockentity.machine.GeigerBlockEntity;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the counter's clicks random: a reading below 1 only clicks with that
 * probability, otherwise {@code pick} returns 0.
 */
@Mixin(GeigerBlockEntity.class)
public abstract class MixinBlockEntityGeiger {

    @Inject(method = "pick", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$chanceClick(double radiation, ServerLevel level, CallbackInfoReturnable<Integer> cir) {
        // nextFloat lies in [0, 1), so a reading of 0.25 passes on about a quarter of calls, and 1
        // or more always reaches the original pick.
        if (level.getRandom().nextFloat() > radiation) {
            cir.setReturnValue(0);
        }
    }
}
