/*
 * After onKilledByPlayer has run its own body, passes the killed entity on to
 * SpaceItemEvents.killedByPlayer, which adds this mod's kill handling on top.
 */
package com.ralvetix.mixin;

import com.hbm.handler.ArmorModHandler;
import com.ralvetix.handler.SpaceItemEvents;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArmorModHandler.class)
public abstract class MixinArmorModHandler {

    /**
     * A TAIL injection runs at the end of the original method, so the existing kill logic always
     * comes first.
     */
    @Inject(method = "onKilledByPlayer", at = @At("TAIL"))
    private static void ralvetix$villagerFlesh(LivingEntity victim, CallbackInfo ci) {
        SpaceItemEvents.killedByPlayer(victim);
    }
}
