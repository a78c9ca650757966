/*
 * In Ike and Laythe, the vanilla lightmap pass is redirected into a private 16x16 raw texture. An
 * extra pass then reads that texture and writes a tinted result into the real lightmap view.
 * ralvetix$beginUpdate clears a per-frame flag at the start of render. ralvetix$rawUpdate sets it
 * when it swaps the pass target. ralvetix$finishUpdate runs the tint pass only when the flag is
 * set. The raw texture, its view and the uniform ring buffer are created lazily together on first
 * use and released together in close.
 */
package com.ralvetix.mixin;

import com.ralvetix.client.sky.CelestialLightmapTint;
import com.ralvetix.dim.SpaceDimensions;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.Lightmap;
import net.minecraft.client.renderer.MappableRingBuffer;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.world.attribute.EnvironmentAttributes;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Lightmap.class)
public abstract class MixinLightmap {

    @Shadow @Final private GpuTextureView textureView;

    @Unique @Nullable private GpuTexture ralvetix$raw;
    @Unique @Nullable private GpuTextureView ralvetix$rawView;
    @Unique @Nullable private MappableRingBuffer ralvetix$tintInfo;
    @Unique private boolean ralvetix$redirected;

    @Inject(method = "render", at = @At("HEAD"))
    private void ralvetix$beginUpdate(LightmapRenderState lightmapRenderState, CallbackInfo callbackInfo) {
        // Reset each frame so a redirect from an earlier frame cannot trigger the tint pass when
        // this frame used the real target.
        ralvetix$redirected = false;
    }

    @ModifyArg(method = "render", at = @At(value = "INVOKE",
          target = "Lcom/mojang/renderpearl/api/commands/CommandEncoder;createRenderPass(Ljava/util/function/Supplier;Lcom/mojang/renderpearl/api/textures/GpuTextureView;Ljava/util/Optional;)Lcom/mojang/renderpearl/api/commands/RenderPass;"), index = 1)
    private GpuTextureView ralvetix$rawUpdate(GpuTextureView base) {
        ClientLevel level = Minecraft.getInstance().level;
        // Other dimensions, or no loaded level, keep the vanilla target untouched.
        if (level == null || (level.dimension() != SpaceDimensions.IKE && level.dimension() != SpaceDimensions.LAYTHE)) return base;

        // All three resources are created together on first use and kept across dimension changes
        // until close.
        if (ralvetix$raw == null) {
            GpuDevice device = RenderSystem.getDevice();
            ralvetix$raw = device.createTexture("Space raw lightmap", 12, GpuFormat.RGBA8_UNORM, 16, 16, 1, 1);
            ralvetix$rawView = device.createTextureView(ralvetix$raw);
            ralvetix$tintInfo = new MappableRingBuffer(() -> "Space lightmap tint", 130, 80);
        }

        ralvetix$redirected = true;
        // Vanilla now draws its lightmap into the raw texture instead of the view the game
        // samples.
        return ralvetix$rawView;
    }

    /**
     * Runs just before vanilla rotates its own ring buffer, after the raw texture has been written
     * this frame.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/MappableRingBuffer;rotate()V"))
    private void ralvetix$finishUpdate(LightmapRenderState lightmapRenderState, CallbackInfo callbackInfo,
                                       @Local(name = "commandEncoder") CommandEncoder commandEncoder) {
        if (!ralvetix$redirected) return;

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        boolean ike = level.dimension() == SpaceDimensions.IKE;
        // The camera's sky light factor, defaulting to 1.0, feeds the per-level bonus as the night
        // value.
        float night = mc.gameRenderer.mainCamera().attributeProbe().getValue(EnvironmentAttributes.SKY_LIGHT_FACTOR, 1.0F);

        try (GpuBufferSlice.MappedView mappedView = ralvetix$tintInfo.currentBuffer().map(false, true)) {
            // Native order is used so the floats are laid out as the GPU reads them.
            ByteBuffer buffer = mappedView.data().order(ByteOrder.nativeOrder());
            // Sixteen floats fill bytes 0 to 63, one bonus per light level. The int at byte 64
            // then selects the variant: 0 for Ike, 1 for Laythe.
            for (int i = 0; i < 16; i++) {
                float base = Lightmap.getBrightness(level.dimensionType(), i);
                buffer.putFloat(i * 4, CelestialLightmapTint.bonus(base, night, ike));
            }
            buffer.putInt(64, ike ? 0 : 1);
        }

        // The pass targets the real lightmap view, so the tinted output lands where the game
        // samples the lightmap.
        try (RenderPass renderPass = commandEncoder.createRenderPass(() -> "Space lightmap tint", this.textureView, Optional.empty())) {
            renderPass.setPipeline(RenderSystem.getCompiledPipeline(CelestialLightmapTint.PIPELINE));
            RenderSystem.bindDefaultUniforms(renderPass);
            renderPass.setUniform("CelestialTint", ralvetix$tintInfo.currentBuffer());
            renderPass.setUniform("LightmapRaw", ralvetix$rawView, RenderSystem.getSamplerCache().getRepeat(FilterMode.NEAREST));
            // Draws three vertices as a single instance; the pipeline supplies the geometry from
            // these counts alone.
            renderPass.draw(3, 1, 0, 0);
        }

        // Rotating the tint ring gives the next frame a different buffer slice to write.
        ralvetix$tintInfo.rotate();
    }

    @Inject(method = "close", at = @At("HEAD"))
    private void ralvetix$closeTint(CallbackInfo ci) {
        // The three resources are created together, so a null raw texture means none exist and
        // there is nothing to release.
        if (ralvetix$raw == null) return;

        ralvetix$rawView.close();
        ralvetix$raw.close();
        ralvetix$tintInfo.close();
    }
}
