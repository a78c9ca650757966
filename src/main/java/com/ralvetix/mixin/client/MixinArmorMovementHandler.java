/*
 * Hooks ArmorMovementHandler.jetpack partway through. It takes the motion, player state and
 * gravity locals computed before that point and passes them to SuitFlightSpace.dnsGlide, along
 * with the current forward and strafe input read through the handler's private helpers. The result
 * becomes the player's delta movement.
 */
package com.ralvetix.mixin.client;

import com.hbm.client.ArmorMovementHandler;
import com.hbm.extprop.PlayerState;
import com.hbm.items.armor.ArmorSuitEffects;
import com.ralvetix.items.armor.SuitFlightSpace;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * DNS jetpack "glide": for the DNS jetpack the motion is replaced by the glide computed in
 * {@link SuitFlightSpace}, and the original jetpack handling is skipped.
 */
@Mixin(ArmorMovementHandler.class)
public abstract class MixinArmorMovementHandler {

    /** Shadows of the handler's private input helpers. */
    @Shadow private static float forwardInput() {
        // Never executed: Mixin binds calls to these shadows to the handler's own private methods.
        throw new AssertionError();
    }

    @Shadow private static float strafeInput() {
        throw new AssertionError();
    }

    /**
     * The ordinal counts from zero, so this fires at the second access of the DNS field. Ordinal 0
     * picks the first Vec3 and the first float local, and PlayerState must be the only local of
     * its type.
     */
    @Inject(method = "jetpack",
            cancellable = true,
            at = @At(value = "FIELD",
                     target = "Lcom/hbm/items/armor/ArmorSuitEffects$Jetpack;DNS:Lcom/hbm/items/armor/ArmorSuitEffects$Jetpack;",
                     ordinal = 1)
    )
    private static void ralvetix$dnsGlide(LocalPlayer player, ArmorSuitEffects.Jetpack kind, CallbackInfo ci,
                                          @Local(ordinal = 0) Vec3 motion,
                                          @Local PlayerState props,
                                          @Local(ordinal = 0) float gravity) {
        // The injection point is reached for every kind, so other jetpacks continue into the
        // original code.
        if (kind != ArmorSuitEffects.Jetpack.DNS) return;
        player.setDeltaMovement(SuitFlightSpace.dnsGlide(player, motion, props.enableBackpack,
                forwardInput(), strafeInput(), gravity));
        // Cancelling skips the rest of jetpack, so the original DNS motion never overwrites the
        // glide.
        ci.cancel();
    }
}
