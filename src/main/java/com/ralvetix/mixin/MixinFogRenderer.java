/*
 * Vanilla FogRenderer is hooked to carry a terrain fog density and a flags word from fog setup
 * into the fog uniform buffer. In setupFog, each new FogData gets a density, which is zero under a
 * shader pack and otherwise comes from CelestialFogTint, along with flags. After each fog
 * environment's setupFog call, the flags are recomputed using whether that environment is the
 * darkness one. When Sodium is loaded, the finished data is handed to SodiumFogBridge. At the head
 * of updateBuffer(FogData) the values are latched, or zeroed when fog is off, and the ByteBuffer
 * overload appends them after the vanilla 40 bytes of a block that is grown to 48.
 */
package com.ralvetix.mixin;

import com.hbm.api.client.ShaderPacks;
import com.hbm.platform.Platform;
import com.ralvetix.client.fog.SodiumFogBridge;
import com.ralvetix.client.fog.TerrainExpFog;
import com.ralvetix.client.fog.TerrainFogWriter;
import com.ralvetix.client.sky.CelestialFogTint;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.fog.environment.DarknessFogEnvironment;
import net.minecraft.client.renderer.fog.environment.FogEnvironment;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FogRenderer.class, priority = 900)
public abstract class MixinFogRenderer implements TerrainFogWriter {
    /**
     * The ByteBuffer overload writes whatever was last latched in these two fields. The latch at
     * the head of updateBuffer(FogData) must therefore run before that write for the tail to match
     * the current data.
     */
    @Unique private float ralvetix$writtenDensity;

    @Unique private int ralvetix$writtenFlags;

    @Shadow
    @Final
    @Mutable
    public static int FOG_UBO_SIZE;

    @Shadow
    private static boolean fogEnabled;

    @Override
    public boolean ralvetix$fogEnabled() {
        return fogEnabled;
    }

    @Shadow
    public abstract GpuBufferSlice getBuffer(FogRenderer.FogMode mode);

    @Override
    public GpuBufferSlice ralvetix$worldFog() {
        return getBuffer(FogRenderer.FogMode.WORLD);
    }

    @Override
    public float ralvetix$writtenDensity() {
        return ralvetix$writtenDensity;
    }

    @Override
    public int ralvetix$writtenFlags() {
        return ralvetix$writtenFlags;
    }

    /**
     * This applies to the FogData created in setupFog, so every setup starts with a freshly
     * computed payload. The trailing parameters are setupFog's own arguments, captured by
     * position.
     */
    @ModifyExpressionValue(
            method = "setupFog",
            at = @At(
                    value = "NEW",
                    target = "net/minecraft/client/renderer/fog/FogData"
            )
    )
    private FogData ralvetix$celestialDensity(
            FogData data,
            Camera camera,
            int renderDistance,
            DeltaTracker delta,
            float darkenWorld,
            ClientLevel level
    ) {
        float density = ShaderPacks.inUse()
                ? 0.0F
                : CelestialFogTint.density(level, camera);
        // The darkness argument is false at this point. It is corrected once the selected
        // environment has run.
        data.ralvetix$payload(
                density,
                TerrainExpFog.flags(density, false)
        );
        return data;
    }

    @WrapOperation(
            method = "setupFog",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/fog/environment/FogEnvironment;setupFog(" +
                            "Lnet/minecraft/client/renderer/fog/FogData;" +
                            "Lnet/minecraft/client/Camera;" +
                            "Lnet/minecraft/client/multiplayer/ClientLevel;" +
                            "FLnet/minecraft/client/DeltaTracker;" +
                            ")V"
            )
    )
    private void ralvetix$selectedEnvironment(
            FogEnvironment environment,
            FogData data,
            Camera camera,
            ClientLevel level,
            float renderDistance,
            DeltaTracker delta,
            Operation<Void> original
    ) {
        original.call(
                environment,
                data,
                camera,
                level,
                renderDistance,
                delta
        );
        // The density set earlier is kept and only the flags are recomputed. For example, density
        // 0.3 under a DarknessFogEnvironment becomes TerrainExpFog.flags(0.3, true), and under any
        // other environment it becomes flags(0.3, false).
        data.ralvetix$payload(
                data.ralvetix$density(),
                TerrainExpFog.flags(
                        data.ralvetix$density(),
                        environment instanceof DarknessFogEnvironment
                )
        );
    }

    /**
     * Order 1100 places this after injectors at the default order of 1000 on the same RETURN
     * point, so their changes are already in the returned FogData when the snapshot is taken.
     */
    @Inject(
            method = "setupFog",
            at = @At("RETURN"),
            order = 1100
    )
    private void ralvetix$sodiumSnapshot(
            Camera camera,
            int renderDistance,
            DeltaTracker delta,
            float darkenWorld,
            ClientLevel level,
            CallbackInfoReturnable<FogData> cir
    ) {
        if (Platform.isModLoaded("sodium")) {
            SodiumFogBridge.captureStored(
                (FogRenderer) (Object) this,
                cir.getReturnValue()
            );
        }
    }

    @Inject(method = "updateBuffer(Lnet/minecraft/client/renderer/fog/FogData;)V", at = @At("HEAD"))
    private void ralvetix$captureWriter(FogData data, CallbackInfo ci) {
        // When fog is disabled, both values are zeroed, so the appended tail carries density 0 and
        // flags 0 whatever the data holds.
        ralvetix$writtenDensity = fogEnabled ? data.ralvetix$density() : 0.0F;
        ralvetix$writtenFlags = fogEnabled ? data.ralvetix$flags() : 0;
    }

    /**
     * This runs at the end of static initialisation. It raises the block size from 40 to 48 bytes,
     * making room for one 4-byte density float and one 4-byte flags int. The assert only fires
     * when JVM assertions are enabled.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void ralvetix$appendFogSize(CallbackInfo ci) {
        assert FOG_UBO_SIZE == 40;
        FOG_UBO_SIZE = 48;
    }

    @Inject(
            method = "updateBuffer(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V",
            at = @At("TAIL")
    )
    private void ralvetix$disabledFogTail(
            ByteBuffer bytes, int offset, Vector4f color,
            float environmentStart, float environmentEnd, float renderStart, float renderEnd,
            float skyEnd, float cloudEnd,
            CallbackInfo ci
    ) {
        // Absolute puts in native byte order place density at offset+40 and flags at offset+44
        // without moving the position. For example, an offset of 96 writes bytes 136 to 143.
        bytes.order(ByteOrder.nativeOrder())
                .putFloat(offset + 40, ralvetix$writtenDensity)
                .putInt(offset + 40 + Float.BYTES, ralvetix$writtenFlags);
        // The position is then moved to the end of the 48-byte block, so any following write
        // begins after the appended fields.
        bytes.position(offset + 48);
    }
}
