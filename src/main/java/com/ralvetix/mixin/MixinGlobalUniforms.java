/*
 * Sodium's GlobalUniforms gains a density and flags payload, which becomes part of its equality,
 * its hash and its written form. Both equals and hashCode are adjusted at return: instances that
 * were equal before now also need identical density bits and identical flags, and the hash mixes
 * both in. The write method appends the two values just before the Std140Builder result is
 * fetched.
 */
package com.ralvetix.mixin;

import com.ralvetix.client.fog.TerrainFogPayload;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "net.caffeinemc.mods.sodium.client.render.chunk.UniformBufferManager$GlobalUniforms",
        remap = false
)
public abstract class MixinGlobalUniforms implements TerrainFogPayload {
    @Unique
    private float ralvetix$density;

    @Unique
    private int ralvetix$flags;

    @Override
    public float ralvetix$density() {
        return ralvetix$density;
    }

    @Override
    public int ralvetix$flags() {
        return ralvetix$flags;
    }

    @Override
    public void ralvetix$payload(float density, int flags) {
        ralvetix$density = density;
        ralvetix$flags = flags;
    }

    @Inject(method = "equals", at = @At("RETURN"), cancellable = true)
    private void ralvetix$includeFrame(Object other, CallbackInfoReturnable<Boolean> cir) {
        // A false base result is kept as it is, so the extra fields can only turn equal into
        // unequal, never the reverse.
        if (!cir.getReturnValueZ()) {
            return;
        }
        TerrainFogPayload frame = (TerrainFogPayload) other;
        // Comparing raw bits makes two NaN densities equal and keeps 0.0 and -0.0 apart, which
        // matches how hashCode mixes the same bits.
        cir.setReturnValue(
                Float.floatToIntBits(ralvetix$density)
                        == Float.floatToIntBits(frame.ralvetix$density())
                        && ralvetix$flags == frame.ralvetix$flags()
        );
    }

    @Inject(method = "hashCode", at = @At("RETURN"), cancellable = true)
    private void ralvetix$includeFrameHash(
            CallbackInfoReturnable<Integer> cir
    ) {
        // The density bits and then the flags are folded in with multiplier 31. For example, base
        // hash 7, density bits D and flags 2 give 31*(31*7+D)+2.
        cir.setReturnValue(
                31 * (31 * cir.getReturnValueI()
                        + Float.floatToIntBits(ralvetix$density))
                        + ralvetix$flags
        );
    }

    /**
     * This is injected before Std140Builder.get, so the two relative puts write at the buffer's
     * current position and advance it by 8 bytes: the density float, then the flags int, both in
     * native order.
     */
    @Inject(
            method = "write",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/buffers/Std140Builder;get()Ljava/nio/ByteBuffer;"
            ),
            remap = false
    )
    private void ralvetix$disabledFogTail(ByteBuffer bytes, CallbackInfo ci) {
        bytes.order(ByteOrder.nativeOrder())
                .putFloat(ralvetix$density)
                .putInt(ralvetix$flags);
    }
}
