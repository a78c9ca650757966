/*
 * Stamps the NBT that StructureTemplate.save produces, on its way out of that method.
 */
package com.ralvetix.mixin;

import com.ralvetix.util.datafix.SpaceDataFixers;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(StructureTemplate.class)
public abstract class MixinStructureTemplate {

    @ModifyReturnValue(method = "save", at = @At("RETURN"))
    private CompoundTag ralvetix$stamp(CompoundTag tag) {
        // The stamp's result is not used, so anything it records must be written into this same
        // tag object, which is then returned.
        SpaceDataFixers.stamp(tag);
        return tag;
    }
}
