/*
 * Redirects each Reg.classicFluid call in ModBlocks' static initializer so that the fluid named
 * schrabidic_fluid is registered with a rebuilt Spec, while every other fluid passes through with
 * its original Spec.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.fluid.ClassicFluid;
import com.hbm.registration.Reg;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Registers the Schrabidic fluid with water physics and eight levels. */
@Mixin(value = ModBlocks.class)
public abstract class MixinModBlocks {
    @Redirect(method = "<clinit>", at = @At(value = "INVOKE", target = "Lcom/hbm/registration/Reg;classicFluid(Ljava/lang/String;Lcom/hbm/blocks/fluid/ClassicFluid$Spec;)Lcom/hbm/blocks/fluid/ClassicFluid$Pair;"))
    private static ClassicFluid.Pair ralvetix$schrabidicQuanta(String name, ClassicFluid.Spec spec) {
        // The name match is exact and case-sensitive, and the rebuilt Spec copies every field of
        // the original except the first two, so tick delay, density, sprite, block, bucket and
        // kind stay unchanged.
        if (name.equals("schrabidic_fluid"))
            spec = new ClassicFluid.Spec(ClassicFluid.Physics.WATER,
                    8, spec.tickDelay(),
                    spec.density(), spec.displacesLiquids(), spec.sprite(),
                    spec.block(), spec.bucket(), spec.kind());
        return Reg.classicFluid(name, spec);
    }
}
