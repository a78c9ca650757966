/*
 * Swaps the string constant workers_alloy in MaterialTagRegistry's static initializer for desh;
 * require = 1 makes loading fail if no such constant is found.
 */
package com.ralvetix.mixin;

import com.hbm.inventory.material.MaterialTagRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(MaterialTagRegistry.class)
public abstract class MixinOreDictManager {
    @ModifyConstant(method = "<clinit>", constant = @Constant(stringValue = "workers_alloy"), require = 1)
    private static String ralvetix$desh(String original) {
        return "desh";
    }
}
