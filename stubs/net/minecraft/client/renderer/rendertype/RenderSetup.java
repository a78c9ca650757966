// Stand-in for Minecraft client (RenderSetup), written for this project; not that program's code.
package net.minecraft.client.renderer.rendertype;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
public record RenderSetup(RenderPipeline pipeline, Map<String, Identifier> textures) {
    public static Builder builder(RenderPipeline pipeline) { return new Builder(pipeline); }
    public static final class Builder {
        private final RenderPipeline pipeline;
        private final Map<String, Identifier> textures = new LinkedHashMap<>();
        Builder(RenderPipeline pipeline) { this.pipeline = pipeline; }
        public Builder withTexture(String sampler, Identifier texture) { textures.put(sampler, texture); return this; }
        public RenderSetup createRenderSetup() { return new RenderSetup(pipeline, Map.copyOf(textures)); }
    }
}
