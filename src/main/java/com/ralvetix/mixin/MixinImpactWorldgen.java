/*
 * Every integer literal 9 in ImpactWorldgen.decorates is replaced with 4. Because no ordinal is
 * given, each occurrence of that constant in the method is changed, not only the first.
 */
package com.ralvetix.mixin;

import com.hbm.world.ImpactWorldgen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(ImpactWorldgen.class)
public abstract class MixinImpactWorldgen {
    @ModifyConstant(
            method = "decorates(Lcom/hbm/saveddata/TomSaveData;"
                    + "Ljava/lang/Boolean;Lnet/minecraft/util/RandomSource;)Z",
            constant = @Constant(intValue = 9))
    private static int ralvetix$regrowthOdds(int original) {
        return 4;
    }
}
