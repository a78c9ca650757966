/*
 * Runs when PlayerShield.absorb returns, passes the amount the shield left to
 * SpacePlayerProps.absorbNitan, and returns that result instead, so callers of absorb receive the
 * amount remaining after both.
 */
package com.ralvetix.mixin;

import com.hbm.handler.PlayerShield;
import com.ralvetix.extprop.SpacePlayerProps;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets Nitan absorb the damage left over after the shield. */
@Mixin(PlayerShield.class)
public abstract class MixinPlayerShield {
    @Inject(method = "absorb", at = @At("RETURN"), cancellable = true)
    private static void ralvetix$nitanAfterShield(Player player, float amount,
            CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(SpacePlayerProps.absorbNitan(player, cir.getReturnValue()));
    }
}
