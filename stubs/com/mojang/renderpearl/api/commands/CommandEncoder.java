// Stand-in for Minecraft's RenderPearl GPU API (CommandEncoder), written for this project; not that program's code.
package com.mojang.renderpearl.api.commands;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Supplier;
public class CommandEncoder {
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor) { return new RenderPass(label.get(), color, null); }
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, Optional<Integer> clearColor, GpuTextureView depth, OptionalDouble clearDepth) { return new RenderPass(label.get(), color, depth); }
    public void clearDepthTexture(GpuTexture texture, double depth) {}
}
