/*
 * Filters the cape that PlayerCapes.forPlayer picks for a player.
 */
package com.ralvetix.mixin.client;

import com.hbm.client.render.PlayerCapes;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.ClientAsset;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(PlayerCapes.class)
public abstract class MixinPlayerCapes {

    /**
     * Shadows the target's own TEST field, so the check below compares against that exact object.
     */
    @Shadow @Final
    private static ClientAsset.ResourceTexture TEST;

    @ModifyReturnValue(method = "forPlayer", at = @At("RETURN"))
    private static ClientAsset.ResourceTexture ralvetix$noTestCape(
            ClientAsset.ResourceTexture cape) {
        // This is an identity comparison: only the TEST instance itself becomes null, and any
        // other cape, including null, is returned unchanged.
        return cape == TEST ? null : cape;
    }
}
