// Stand-in for Minecraft's RenderPearl GPU API (BindGroupLayout), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
import java.util.LinkedHashMap;
import java.util.Map;
public record BindGroupLayout(Map<String, UniformType> uniforms) {
    public static Builder builder() { return new Builder(); }
    public static final class Builder {
        private final Map<String, UniformType> uniforms = new LinkedHashMap<>();
        public Builder withUniform(String name, UniformType type) { uniforms.put(name, type); return this; }
        public BindGroupLayout build() { return new BindGroupLayout(Map.copyOf(uniforms)); }
    }
}
