package com.ralvetix.mixin;

import com.hbm.client.SootFog;

import net.minecraft.client.renderer.fog.FogData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(SootFog.class)
public abstract class MixinSootFog {

    /**
     * Keeps the fog atmospheric only while the lowest ralvetix flag bit of the
     * fog data is clear.
     */
    @ModifyVariable(method = "apply", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static boolean ralvetix$celestialRange(boolean atmospheric, FogData fog) {
        // Only the first boolean argument is changed. Bit 0 set forces it to false, and a false
        // incoming value stays false whatever the flags hold.
        return atmospheric && (fog.ralvetix$flags() & 1) == 0;
    }
}
