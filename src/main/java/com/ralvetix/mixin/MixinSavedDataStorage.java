/*
 * Hooks SavedDataStorage on both sides of disk I/O: each tag read from disk passes through
 * SpaceDataFixers.upgrade before it is returned, and each tag produced by encodeUnchecked is
 * stamped in place by SpaceDataFixers.stamp.
 */
package com.ralvetix.mixin;

import com.ralvetix.util.datafix.SpaceDataFixers;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.SavedDataStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(SavedDataStorage.class)
public abstract class MixinSavedDataStorage {
    @ModifyReturnValue(method = "readTagFromDisk", at = @At("RETURN"))
    private CompoundTag ralvetix$upgrade(CompoundTag tag) {
        return SpaceDataFixers.upgrade(tag);
    }

    @ModifyReturnValue(method = "encodeUnchecked", at = @At("RETURN"))
    private CompoundTag ralvetix$stamp(CompoundTag tag) {
        SpaceDataFixers.stamp(tag);
        return tag;
    }
}
