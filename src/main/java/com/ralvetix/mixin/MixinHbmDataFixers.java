package com.ralvetix.mixin;

import com.hbm.util.datafix.HbmDataFixers;
import com.ralvetix.util.datafix.SpaceDataFixers;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(HbmDataFixers.class)
public abstract class MixinHbmDataFixers {
    /**
     * Every upgraded structure tag also passes through the space fixers after the base upgrade.
     */
    @ModifyReturnValue(method = "upgradeStructure", at = @At("RETURN"))
    private static CompoundTag ralvetix$structure(CompoundTag upgraded) {
        return SpaceDataFixers.upgrade(upgraded);
    }

    /**
     * A chunk is current only if the base check passes and its ralvetix_data_version is at least
     * 2. A missing tag counts as 0, so untagged chunks are never current.
     */
    @ModifyReturnValue(method = "chunkCurrent", at = @At("RETURN"))
    private static boolean ralvetix$chunkCurrent(
            boolean current, @Local(argsOnly = true) CompoundTag tag) {
        return current && tag.getIntOr(
                "ralvetix_data_version", 0) >= 2;
    }
}
