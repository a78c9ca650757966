/*
 * Hooks the static compile method of the c2me OpenCL code generator and, after it returns, may
 * swap the generated source depending on the noise router passed to compile. No state is kept
 * between calls.
 */
package com.ralvetix.mixin;

import com.ralvetix.compat.c2me.OpenCl;
import com.ralvetix.world.gen.density.NoiseCaves;
import com.ishland.c2me.opts.accel.opencl.common.compiler.GeneratedCLSource;
import com.ishland.c2me.opts.accel.opencl.common.compiler.OpenCLCGen;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.level.levelgen.NoiseRouter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = OpenCLCGen.class, remap = false)
public abstract class MixinOpenCLCGen {

	// Routers using noise caves as barrier noise need their compiled OpenCL source adjusted
	@ModifyReturnValue(method = "compile", at = @At("RETURN"), remap = false)
	private static GeneratedCLSource ralvetix$noiseCaves(GeneratedCLSource source, @Local(argsOnly = true) NoiseRouter router) {
		// Only the router's barrier noise type is checked; no other router field can trigger the
		// adjustment.
		if(router.barrierNoise() instanceof NoiseCaves) {
			return OpenCl.noiseCaves(source);
		}
		// Any other router gets the generated source back unchanged.
		return source;
	}

}
