/*
 * Adjusts the result of ArmorSocketRenderer.wingsGrounded at each of its returns.
 */
package com.ralvetix.mixin.client;

import com.hbm.client.render.ArmorSocketRenderer;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Also treats riding entities as grounded for the wings. */
@Mixin(ArmorSocketRenderer.class)
public abstract class MixinArmorSocketRenderer {

    @ModifyReturnValue(method = "wingsGrounded", at = @At("RETURN"))
    private static boolean ralvetix$relaxRiding(boolean grounded, HumanoidRenderState state) {
        // OR-ing keeps every true result, and turns false into true only when the render state
        // marks the entity as a passenger.
        return grounded || state.isPassenger;
    }
}
