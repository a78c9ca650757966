// Stand-in for Minecraft's RenderPearl GPU API (RenderPipeline), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
import com.mojang.renderpearl.api.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
public class RenderPipeline {
    public final Identifier location;
    public final Object vertexShader, fragmentShader;
    public final ColorTargetState colorTargetState;
    public final DepthStencilState depthStencilState;
    public final boolean cull;
    public final PrimitiveTopology topology;
    public final Map<Integer, VertexFormat> vertexBindings;
    public final List<BindGroupLayout> bindGroupLayouts;
    public final Map<String, Object> shaderDefines;
    RenderPipeline(Builder b) {
        location = b.location; vertexShader = b.vertexShader; fragmentShader = b.fragmentShader; colorTargetState = b.colorTargetState;
        depthStencilState = b.depthStencilState; cull = b.cull; topology = b.topology; vertexBindings = Map.copyOf(b.vertexBindings);
        bindGroupLayouts = List.copyOf(b.bindGroupLayouts); shaderDefines = Map.copyOf(b.shaderDefines);
    }
    public VertexFormat getVertexFormatBinding(int slot) { return vertexBindings.get(slot); }
    public PrimitiveTopology getPrimitiveTopology() { return topology; }
    public static Builder builder(Snippet... snippets) {
        Builder b = new Builder();
        for (Snippet s : snippets) b.apply(s.builder);
        return b;
    }
    public record Snippet(Builder builder) {}
    public static class Builder {
        Identifier location;
        Object vertexShader, fragmentShader;
        ColorTargetState colorTargetState = ColorTargetState.DEFAULT;
        DepthStencilState depthStencilState = DepthStencilState.DEFAULT;
        boolean cull = true;
        PrimitiveTopology topology = PrimitiveTopology.TRIANGLES;
        final Map<Integer, VertexFormat> vertexBindings = new HashMap<>();
        final List<BindGroupLayout> bindGroupLayouts = new ArrayList<>();
        final Map<String, Object> shaderDefines = new LinkedHashMap<>();
        void apply(Builder o) {
            if (o.location != null) location = o.location;
            if (o.vertexShader != null) vertexShader = o.vertexShader;
            if (o.fragmentShader != null) fragmentShader = o.fragmentShader;
            colorTargetState = o.colorTargetState; depthStencilState = o.depthStencilState; cull = o.cull; topology = o.topology;
            vertexBindings.putAll(o.vertexBindings); bindGroupLayouts.addAll(o.bindGroupLayouts); shaderDefines.putAll(o.shaderDefines);
        }
        public Builder withLocation(Identifier location) { this.location = location; return this; }
        public Builder withVertexShader(Identifier shader) { vertexShader = shader; return this; }
        public Builder withVertexShader(String shader) { vertexShader = shader; return this; }
        public Builder withFragmentShader(Identifier shader) { fragmentShader = shader; return this; }
        public Builder withFragmentShader(String shader) { fragmentShader = shader; return this; }
        public Builder withColorTargetState(ColorTargetState state) { colorTargetState = state; return this; }
        public Builder withDepthStencilState(DepthStencilState state) { depthStencilState = state; return this; }
        public Builder withCull(boolean cull) { this.cull = cull; return this; }
        public Builder withPrimitiveTopology(PrimitiveTopology topology) { this.topology = topology; return this; }
        public Builder withVertexBinding(int slot, VertexFormat format) { vertexBindings.put(slot, format); return this; }
        public Builder withBindGroupLayout(BindGroupLayout layout) { bindGroupLayouts.add(layout); return this; }
        public Builder withShaderDefine(String define) { shaderDefines.put(define, true); return this; }
        public Builder withShaderDefine(String define, float value) { shaderDefines.put(define, value); return this; }
        public Snippet buildSnippet() { return new Snippet(this); }
        public RenderPipeline build() { return new RenderPipeline(this); }
    }
}
